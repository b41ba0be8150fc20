/*
 * Holds process-wide layout state: a scale factor, screen metrics, Typeface fields and many small
 * methods that turn a fixed base size into an int by multiplying it by mainScale and rounding. No
 * size is stored; each one is computed again on every call, so it always uses whatever mainScale
 * holds at that moment, and sizes read before mainScale is changed use the default of 1. Fonts are
 * loaded in a separate step: the Typeface fields hold nothing until InitializeFonts runs with a
 * Context whose assets contain the font files, so that call has to come before anything reads
 * them.
 */
package gr.dorrafen.dapt;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Every member is static, so one set of values is shared by the whole process.
 */
public class Constants {
    public static String PIN = "9521";

    /**
     * Multiplier used by the scaled size methods. It starts at 1, so those methods return their
     * plain base values until it is reassigned; a value of 1.5 turns HEADER_HEIGHT's base of 60
     * into 90.
     */
    public static float mainScale =1;
    /**
     * Defaults to 1 like mainScale, but none of the methods here read density, screenHeight or
     * screenWidth, so changing them alters no returned size.
     */
    public static float density =1;
    public static float screenHeight =1;
    public static float screenWidth =1;

    /**
     * Like every Typeface field here, these start out null and only get a value through
     * assignment, such as in InitializeFonts.
     */
    public static Typeface ROW_TITLE_FONT;
    public static Typeface ROW_NOTE_TITLE_FONT;
    public static Typeface SEGMENT_TITLE_FONT;
    public static Typeface SEGMENT_TITLE_FONT_BOLD;

    /**
     * Each size method computes Math.round(base * mainScale) fresh on every call, and Math.round
     * on a float rounds half up, so 60 * 1.33 = 79.8 gives 80.
     */
    public static int HEADER_HEIGHT(){ return Math.round(60*mainScale);}
    public static int HEADER_LOGO_WIDTH(){ return Math.round(130*mainScale);}
    public static int HEADER_LOGO_HEIGHT(){ return Math.round(40*mainScale);}
    public static int HEADER_BUT_HOME_SIZE(){ return Math.round(40*mainScale);}

    /**
     * Spacing follows the same rule: with mainScale 0.75, GENERAL_VERTICAL_GAP gives round(12.0) =
     * 12 and GENERAL_HOR_GAP gives round(11.25) = 11.
     */
    public static int GENERAL_VERTICAL_GAP(){ return Math.round(16*mainScale);}
    public static int GENERAL_HOR_GAP(){ return Math.round(15*mainScale);}


    /**
     * Both row heights scale by the same factor, so apart from rounding the large one stays at
     * 90/48 of the normal one.
     */
    public static int ROW_SEGMENT_HEIGHT(){ return Math.round(48*mainScale);}
    public static int ROW_SEGMENT_HEIGHT_LARGE(){ return Math.round(90*mainScale);}

    /**
     * Font sizes go through the same rounding as lengths, so a fractional scale can push a size up
     * by half a unit: 19 * 1.5 = 28.5 rounds to 29.
     */
    public static int ROW_TITLE_FONT_SIZE(){ return Math.round(19*mainScale);}
    public static int SEGMENT_TITLE_FONT_SIZE(){ return Math.round(17*mainScale);}
    public static int ROW_NOTE_TITLE_FONT_SIZE(){ return Math.round(13*mainScale);}


    /**
     * At mainScale 2 this group doubles exactly, for example RESULT_ELEMENT_SIGN_SIZE gives 80 and
     * RESULT_ELEMENT_NOTES_FONT_SIZE gives 22.
     */
    public static int RESULT_ELEMENT_HEIGHT(){ return Math.round(60*mainScale);}
    public static int RESULT_ELEMENT_INFO_FONT_SIZE(){ return Math.round(17*mainScale);}
    public static int RESULT_ELEMENT_SIDE_GAP(){ return Math.round(5*mainScale);}
    public static int RESULT_ELEMENT_HOR_GAP(){ return Math.round(15*mainScale);}
    public static int RESULT_ELEMENT_VER_SIGN_GAP(){ return Math.round(30*mainScale);}
    public static int RESULT_ELEMENT_VER_GAP(){ return Math.round(10*mainScale);}
    public static int RESULT_ELEMENT_NOTES_HEIGHT(){ return Math.round(40*mainScale);}
    public static int RESULT_ELEMENT_SIGN_SIZE(){ return Math.round(40*mainScale);}
    public static int RESULT_ELEMENT_NOTES_FONT_SIZE(){ return Math.round(11*mainScale);}


    public static int INPUT_VALUE_CONTENT_HEIGHT(){ return Math.round(50*mainScale);}
    public static int INPUT_VALUE_VER_PADDING(){ return Math.round(20*mainScale);}
    public static int INPUT_VALUE_WIDTH(){ return Math.round(60*mainScale);}
    /**
     * The base is 0, so this returns 0 whatever mainScale holds, because Math.round maps both 0
     * and NaN to 0.
     */
    public static int INPUT_VALUE_BUT_GAP(){ return Math.round(0*mainScale);}
    public static int INPUT_VALUE_BUT_SIZE(){ return Math.round(40*mainScale);}
    public static int INPUT_VALUE_HOR_SEPERATOR_GAP(){ return Math.round(5*mainScale);}
    public static int INPUT_VALUE_FONT_SIZE(){ return Math.round(20*mainScale);}
    public static int INPUT_VALUE_LINK_FONT_SIZE(){ return Math.round(15*mainScale);}
    public static int INPUT_VALUE_LINK_SIZE(){ return Math.round(40*mainScale);}


    /**
     * CHOICE_OPTION_ICON_HOR_PADDING has a base of only 2, so small scales round it down hard: at
     * 0.4 the product 0.8 rounds to 1, and at 0.2 the product 0.4 rounds to 0.
     */
    public static int CHOICE_OPTION_HEIGHT(){ return Math.round(50*mainScale);}
    public static int CHOICE_OPTION_ICON_SIZE(){ return Math.round(30*mainScale);}
    public static int CHOICE_OPTION_HOR_GAP(){ return Math.round(20*mainScale);}
    public static int CHOICE_OPTION_VER_GAP(){ return Math.round(5*mainScale);}
    public static int CHOICE_OPTION_ICON_HOR_PADDING(){ return Math.round(2*mainScale);}
    public static int CHOICE_OPTION_FONT_SIZE(){ return Math.round(18*mainScale) ;}

    public static int FOOTER1_HEIGHT(){ return Math.round(140*mainScale);}
    public static int FOOTER1_BUT_NEXT_SIZE(){ return Math.round(130*mainScale);}

    public static int FOOTER2_BASE_HEIGHT(){ return Math.round(140*mainScale);}
    public static int FOOTER2_BUT_BACK_WIDTH(){ return Math.round(110*mainScale);}
    public static int FOOTER2_BUT_NEW_WIDTH(){ return Math.round(186*mainScale);}
    public static int FOOTER2_BUT_FONT_SIZE(){ return Math.round(15*mainScale) ;}
    public static int FOOTER2_BUT_HOR_GAP(){ return Math.round(30*mainScale) ;}
    public static int FOOTER2_BUT_TOP_MARGIN(){ return Math.round(20*mainScale) ;}

    public static int FOOTER2_BUT_HEIGHT(){ return Math.round(50*mainScale);}
    public static int FOOTER2_BUT_ICON_SIZE(){ return Math.round(40*mainScale);}
    /**
     * Scaled like the rest: 13 * 1.5 = 19.5 rounds to 20.
     */
    public static int FOOTER2_BUT_EDGE_CORRECTION(){ return Math.round(13*mainScale);}

    /**
     * FOOTER2_BUT_INFO_SIZE and FOOTER2_BUT_INFO_FONT_SIZE share a base of 25, so they return
     * equal values at any scale.
     */
    public static int FOOTER2_BUT_INFO_SIZE(){ return Math.round(25*mainScale);}
    public static int FOOTER2_BUT_INFO_FONT_SIZE(){ return Math.round(25*mainScale);}
    public static int FOOTER2_BUT_INFO_BORDER_SIZE(){ return Math.round(2*mainScale);}
    public static int FOOTER2_BUT_INFO_RIGHT_MARGIN(){ return Math.round(20*mainScale);}
    public static int FOOTER2_BUT_INFO_MARGIN(){ return Math.round(30*mainScale);}

    public static int FOOTER2_INDICATION_SIZE(){ return Math.round(15*mainScale);}
    public static int FOOTER2_INDICATION_GAP(){ return Math.round(5*mainScale);}
    public static int FOOTER2_INDICATION_GAP2(){ return Math.round(15*mainScale);}
    /**
     * The only negative base. Math.round rounds halves toward positive infinity, so -20 * 1.125 =
     * -22.5 gives -22, not -23.
     */
    public static int FOOTER2_INDICATION_GAP3(){ return Math.round(-20*mainScale);}

    public static int FOOTER2_NOTES_PADDING(){ return Math.round(20*mainScale);}
    public static int FOOTER2_NOTES_WIDTH(){ return Math.round(300*mainScale) ;}

    public static int FOOTER2_TEXT_FONT_SIZE(){ return Math.round(12*mainScale) ;}

    public static int FOOTER_MAIN_DISCLAIMER_FONT_SIZE(){ return Math.round(12*mainScale) ;}
    public static int FOOTER_MAIN_DISCLAIMER_SIDE_GAP(){ return Math.round(40*mainScale) ;}
    /**
     * Unlike its neighbours this ignores mainScale; Math.round(1) is 1 at every scale.
     */
    public static int FOOTER_MAIN_DISCLAIMER_MARGIN_BOTTOM(){ return Math.round(1) ;}
    public static int FOOTER_MAIN_BUT_HEIGHT(){ return Math.round(50*mainScale) ;}
    public static int FOOTER_MAIN_BUT_BOTTOM_MARGIN(){ return Math.round(30*mainScale) ;}
    public static int FOOTER_MAIN_BUT_HOR_GAP(){ return Math.round(10*mainScale) ;}
    public static int FOOTER_MAIN_BUT_FONT_SIZE(){ return Math.round(15*mainScale) ;}
    public static int FOOTER_MAIN_AUSPICES_FONT_SIZE(){ return Math.round(15*mainScale) ;}
    public static int FOOTER_MAIN_COMPANY_LOGO_SIZE_WIDTH(){ return Math.round(160*mainScale);}
    public static int FOOTER_MAIN_COMPANY_LOGO_SIZE_HEIGHT(){ return Math.round(40*mainScale);}
    /**
     * Also unscaled and always 10, so it stays the same while the logo sizes above it grow with
     * mainScale.
     */
    public static int FOOTER_MAIN_COMPANY_LOGO_MARGIN_BOTTOM(){ return Math.round(10);}
    public static int FOOTER_MAIN_COMPANY_SUPPORT_FONT_SIZE(){ return Math.round(14*mainScale) ;}
    public static int FOOTER_MAIN_COMPANY_SUPPORT_VER_OFFSET(){ return Math.round(22*mainScale) ;}
    public static int FOOTER_MAIN_SUB_BUTTON_FONT_SIZE(){ return Math.round(12*mainScale) ;}
    /**
     * Unscaled as well; always 15.
     */
    public static int FOOTER_MAIN_SUB_BUTTON_PADDING(){ return Math.round(15) ;}

    /**
     * The logo base is 240 by 185, so at scale 1.2 it becomes 288 by 222.
     */
    public static int MAIN_LOGO_START_SIZE_WIDTH(){ return Math.round(240*mainScale);}
    public static int MAIN_LOGO_START_SIZE_HEIGHT(){ return Math.round(185*mainScale);}
    /**
     * Returns a fixed fraction rather than a size and does not depend on mainScale; 0.9 times the
     * scale-1 logo width of 240 is 216.
     */
    public static float MAIN_BUTTON_WIDTH_PERCENTAGE_OF_LOGO(){ return 0.9f ;}
    public static int MAIN_BUTTON_HEIGHT(){ return Math.round(55*mainScale) ;}

    /**
     * With mainScale 0.8, BUT_SPC_HEIGHT gives 120 and POP_SIDE_GAP gives 4.
     */
    public static int POP_TOP_GAP_MARGIN_TOP(){ return Math.round(8*mainScale);}

    public static int BUT_POPUP_HEIGHT(){ return Math.round(40*mainScale);}
    public static int POP_SIDE_GAP(){ return Math.round(5*mainScale);}
    public static int BUT_SPC_HEIGHT(){ return Math.round(150*mainScale);}
    public static int BUT_POPUP_CLOSE_HEIGHT(){ return Math.round(40*mainScale);}
    public static int BUT_POPUP_CLOSE_WIDTH(){ return Math.round(40*mainScale);}
    public static int POP_BUT_SPC_FONT_SIZE(){ return Math.round(20*mainScale);}
    public static int POP_INFO_FONT_SIZE(){ return Math.round(15*mainScale);}

    public static Typeface RESULT_ELEMENT_FONT;
    public static Typeface RESULT_ELEMENT_NOTES_FONT;
    public static Typeface INPUT_VALUE_FONT;
    public static Typeface INPUT_VALUE_LINK_FONT;
    public static Typeface CHOICE_OPTION_FONT;

    public static Typeface FOOTER2_BUT_FONT;
    public static Typeface FOOTER2_TEXT_FONT;
    public static Typeface FOOTER2_BUT_INFO_FONT;

    public static Typeface FOOTER_MAIN_BUT_FONT;
    public static Typeface FOOTER_MAIN_AUSPICES_FONT;
    public static Typeface FOOTER_MAIN_AUSPICES_COMPANY_FONT;
    public static Typeface FOOTER_MAIN_COMPANY_SUPPORT_FONT;
    public static Typeface FOOTER_MAIN_SUB_BUTTON_FONT;
    public static Typeface FOOTER_MAIN_DISCLAIMER_FONT;

    public static Typeface POP_BUT_SPC_FONT;
    public static Typeface POP_BUT_SPC_LINK_FONT;
    public static Typeface POP_INFO_FONT;

    /**
     * PIN screen sizes follow the same rule: at scale 1.25, PIN_INPUT_WIDTH is 250 and
     * PIN_INPUT_HEIGHT is round(87.5) = 88.
     */
    public static int PIN_EXCLUSIVE_MARGIN_TOP(){ return Math.round(40*mainScale);}
    public static int PIN_EXCLUSIVE_FONT_SIZE(){ return Math.round(13*mainScale);}
    public static int PIN_INPUT_TEXT_MARGIN_TOP(){ return Math.round(16*mainScale);}
    public static int PIN_INPUT_TEXT_FONT_SIZE(){ return Math.round(16*mainScale);}
    public static int PIN_INPUT_FONT_SIZE(){ return Math.round(40*mainScale);}
    public static int PIN_INPUT_MARGIN_TOP(){ return Math.round(30*mainScale);}
    public static int PIN_INPUT_HEIGHT(){ return Math.round(70*mainScale);}
    public static int PIN_INPUT_WIDTH(){ return Math.round(200*mainScale);}
    public static int PIN_ERROR_FONT_SIZE(){ return Math.round(20*mainScale);}
    public static int PIN_ERROR_MARGIN_TOP(){ return Math.round(5*mainScale);}
    public static int PIN_BUT_ENTER_FONT_SIZE(){ return Math.round(30*mainScale);}
    public static int PIN_BUT_ENTER_MARGIN_TOP(){ return Math.round(20*mainScale);}
    public static int PIN_BUT_ENTER_HEIGHT(){ return Math.round(55*mainScale);}
    public static int PIN_BUT_ENTER_WIDTH(){ return Math.round(180*mainScale);}

    public static Typeface PIN_EXCLUSIVE_FONT;
    public static Typeface PIN_INPUT_TEXT_FONT;
    public static Typeface PIN_ERROR_FONT;
    public static Typeface PIN_INPUT_FONT;
    public static Typeface PIN_BUT_ENTER_FONT;

    /**
     * Loads each font file from the Context's assets with Typeface.createFromAsset and stores it
     * in its field. Several fields load the same file through separate calls, and calling this
     * again reassigns every field it sets.
     */
    public static void InitializeFonts(Context con){
        // Asset paths are relative to the assets root, so the files must sit in a folder named
        // fonts there.
        ROW_TITLE_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        SEGMENT_TITLE_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        ROW_NOTE_TITLE_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        RESULT_ELEMENT_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        RESULT_ELEMENT_NOTES_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        INPUT_VALUE_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Bold.ttf");
        INPUT_VALUE_LINK_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        CHOICE_OPTION_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");

        FOOTER2_BUT_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        FOOTER2_BUT_INFO_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        FOOTER2_TEXT_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

        FOOTER_MAIN_BUT_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        FOOTER_MAIN_AUSPICES_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        FOOTER_MAIN_AUSPICES_COMPANY_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Bold.ttf");
        FOOTER_MAIN_COMPANY_SUPPORT_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Light.ttf");
        FOOTER_MAIN_SUB_BUTTON_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

        POP_BUT_SPC_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Regular.ttf");
        POP_BUT_SPC_LINK_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Bold.ttf");
        POP_INFO_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/RobotoCondensed-Regular.ttf");

        PIN_EXCLUSIVE_FONT = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");
        PIN_INPUT_TEXT_FONT  = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Bold.ttf");
        PIN_INPUT_FONT  = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Bold.ttf");
        PIN_ERROR_FONT  = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Bold.ttf");
        PIN_BUT_ENTER_FONT  = Typeface.createFromAsset(con.getAssets(), "fonts/Roboto-Regular.ttf");

    }


}
