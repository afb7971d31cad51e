package fes.app.com.wmt_public.DATA;

import android.widget.EditText;

import java.util.regex.Pattern;

public class Validation {

    private static final String TEXT_REGEX = "^[\\p{L}\\p{M} ]+$";
    private static final String NUMBER_REGEX = "^[0-9]+(\\.[0-9]+)?$";
    private static final String PHONE_REGEX = "^[0-9]{10}$";

    private static final String REQUIRED_MSG = "required";
    private static final String TEXT_MSG = "only letters allowed";
    private static final String NUMBER_MSG = "only numbers allowed";
    private static final String PHONE_MSG = "enter a 10 digit number";

    public static boolean istext(EditText editText, boolean required) {
        return isValid(editText, TEXT_REGEX, TEXT_MSG, required);
    }

    public static boolean isnumber(EditText editText, boolean required) {
        return isValid(editText, NUMBER_REGEX, NUMBER_MSG, required);
    }

    public static boolean isPhoneNumber(EditText editText, boolean required) {
        return isValid(editText, PHONE_REGEX, PHONE_MSG, required);
    }

    public static boolean isValid(EditText editText, String regex, String errMsg, boolean required) {
        String text = editText.getText().toString().trim();
        editText.setError(null);

        if (text.length() == 0) {
            if (required) {
                editText.setError(REQUIRED_MSG);
                return false;
            }
            return true;
        }
        if (!Pattern.matches(regex, text)) {
            editText.setError(errMsg);
            return false;
        }
        return true;
    }
}
