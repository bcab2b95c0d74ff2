/*
 * Maps thirteen help and shop navigation keys to web-view path segments. Both methods switch over
 * the same key set, so isWebViewHelpScreen returns true exactly when getWebViewPath returns a
 * non-empty path.
 */
package com.teldenex.unified.ui.presenters;

public class WebViewIdentifier {

    /**
     * Matching is exact and case-sensitive; a null url throws NullPointerException, because a
     * switch on a null String does.
     */
    public static boolean isWebViewHelpScreen (String url){
        switch (url){
            case "help.service":
                return true;
            case "help.tariffs":
                return true;
            case "help.packets":
                return true;
            case "help.campaigns":
                return true;
            case "help.communication":
                return true;
            case "help.guide":
                return true;
            case "help.abroad":
                return true;
            case "help.forum":
                return true;
            case "shop":
                return true;
            case "help.rewards":
                return true;
            case "help.faq_question_screen_webview":
                return true;
            case "help.more_info_webview":
                return true;
            case "help.chat_webview":
                return true;
        }
        return false;
    }

    /**
     * Returns the path segment for a known key, so "help.communication" gives "networks", and an
     * empty string for any other key; the same null rule applies as in isWebViewHelpScreen.
     */
    public static String getWebViewPath (String url){
        switch (url){
            case "help.service":
                return "services";
            case "help.tariffs":
                return "tariffs";
            case "help.packets":
                return "packets";
            case "help.campaigns":
                return "campaigns";
            case "help.communication":
                return "networks";
            case "help.guide":
                return "smartphoneguide";
            case "help.abroad":
                return "vodaphoneabroad";
            case "help.forum":
                return "forum";
            case "shop":
                return "eshop";
            case "help.rewards":
                return "loyalty";
            case "help.faq_question_screen_webview":
                return "faq";
            case "help.more_info_webview":
                return "support";
            case "help.chat_webview":
                return "webchat";
        }
        return "";
    }

}
