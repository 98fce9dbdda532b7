package com.syviria.common;

/**
 *
 * @Desc Constants that appear in more than one place, or mainly can be used to widely the project
 *
 */
public class ABConstants {
    // Delimiters
    public static final String COMMA_DELIMETER = ",";

    // Text Extras
    public static final String ID_EXTRA = "id_extra";
    /**
     * Extra keys; sender and reader must use the same string value.
     */
    public static final String URL_EXTRA = "url";
    public static final String EMAIL_EXTRA = "email";
}
