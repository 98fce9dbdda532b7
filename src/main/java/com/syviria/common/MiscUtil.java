/*
 * Interprets loosely typed values: reads an Integer or String as a boolean, draws a random integer
 * from an inclusive range, checks whether a trimmed string parses as a long, float or double, and
 * parses a color string through Android's Color class. Each method is static and stands alone,
 * with no shared state.
 */
package com.syviria.common;

import android.graphics.Color;

import java.util.Random;

public class MiscUtil {


    /**
     * Interprets an Integer or String value as a boolean
     *
     * @return
     */

    public static Boolean getBoolean(final Object input){

        Boolean result = false;
        if(input != null) {
            if (input instanceof Integer) {
                Integer anInteger = (Integer) input;

                // Only the Integer 1 counts as true; 0, 2 or -1 give false.
                if(anInteger.equals(1)){
                    result = true;
                }
            }else if(input instanceof String){

                String aString = (String) input;
                // Matching is exact and case sensitive, so "tRUE" or "yes" give false.
                if(aString.equals("TRUE") || aString.equals("true") || aString.equals("True") || aString.equals("T") || aString.equals("t") ){
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * Generate a random number between two numbers
     *
     * @return
     */

    public static Integer getRandomNumberBetween(Integer min, Integer max){

        Integer result;

        Random r = new Random();
        // Both bounds are inclusive: min 1 and max 6 give range 6, the remainder lies in -5..5,
        // abs gives 0..5, and adding min gives 1..6.
        int range = max - min + 1;
        result = Math.abs(r.nextInt() % range);
        result += min;

        return result;
    }

    public static Boolean isNumber(String input){

        Boolean result = false;

        try {
            // A null input or text such as "12abc" throws here, so the method returns false;
            // surrounding whitespace is trimmed first.
            Long aLong = Long.valueOf(input.trim()).longValue();

            if (aLong != null) {
                result = true;
            }
        }catch(Exception e){
            result = false;
        }

        return result;
    }

    public static Boolean isFloat(String input){

        Boolean result = false;

        try {
            Float aFloat = Float.valueOf(input.trim()).floatValue();

            if (aFloat != null) {
                result = true;
            }
        }catch(Exception e){
            result = false;
        }

        return result;
    }

    public static Boolean isDoubleNumber(String input){

        Boolean result = false;

        try {
            Double aDouble = Double.valueOf(input.trim()).doubleValue();

            if (aDouble != null) {
                result = true;
            }
        }catch(Exception e){
            result = false;
        }

        return result;
    }


    public static Integer getColorFromHEX(String hex){
        return Color.parseColor(hex);
    }


}
