package fes.app.com.wmt_public.DATA;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class GetDateTime {

    // current date and time, usable in a file name
    public String datetime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US);
        return sdf.format(new Date());
    }
}
