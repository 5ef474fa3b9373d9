package com.gh.gamecenter.geetest;

/**
 * What the captcha page reports back: its loading state, the verification result, errors and the
 * user closing the window. JS callbacks arrive off the main thread.
 */
interface GtListener {

    /**
     * The captcha page finished loading (true) or could not be shown (false).
     */
    void gtReady(Boolean status);

    /**
     * success is true when the user passed; result is the JSON string the page returned
     * (geetest_challenge, geetest_validate, geetest_seccode).
     */
    void gtResult(boolean success, String result);

    /**
     * The user closed the captcha window.
     */
    void closeGt();

    /**
     * The page failed to load or reported an error.
     */
    void gtError();
}
