/*
 * Static helpers shared across the app: screen metrics and dp/px conversion, keyboard and error
 * feedback on views, amount and time formatting, remaining-time arithmetic between timestamps,
 * promotion click routing, ad loading, a live thousands separator for amount fields and JPEG
 * base64 encoding of picked images. No fields are kept; each method works from its arguments,
 * system resources and stored preferences. getCurrentDateAndTime produces the same date-T-time
 * text that getRemainDate and getRemainTimeFormatted split and parse.
 */
package com.fentenex.functions;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.ImageDecoder;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Patterns;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.fentenex.R;
import com.fentenex.dto.Image;
import com.fentenex.handlers.NavigationHandler;
import com.fentenex.models.PromotionModel;
import com.fentenex.models.ShowroomModel;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public class Functions {

    public static int getSwipeRefreshLayoutColor(AppCompatActivity acty) {
        return ContextCompat.getColor(acty, R.color.mainColor);
    }

    public static boolean emailValid(CharSequence target) {
        return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }

    public static int getScreenWidth() {
        // Reads Resources.getSystem, so both values describe the whole display in pixels, not the
        // current window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    public static int pxToDp(int px) {
        // Both conversions divide or multiply by density and then truncate toward zero; at density
        // 2.0, 15 px gives 7 dp and 7 dp gives 14 px, so a round trip can lose a pixel.
        return (int) (px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void requestFocusAndShowKeyboard(AppCompatActivity acty, EditText view, int errorsResID) {
        // Sets the error text from the resource first, then focuses and opens the keyboard through
        // the two-argument overload.
        view.setError(acty.getResources().getString(errorsResID));
        requestFocusAndShowKeyboard(acty, view);
    }

    public static void requestFocusAndShowKeyboard(AppCompatActivity acty, EditText editText) {
        editText.requestFocus();
        InputMethodManager methodManager = (InputMethodManager) Objects.requireNonNull(acty.getSystemService(Context.INPUT_METHOD_SERVICE));
        // Focus is requested first so the soft input has a target; SHOW_IMPLICIT lets the input
        // method decline the request.
        methodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showErrorToView(AppCompatActivity acty, View view, int stringRes) {
        // Shakes the view for one second, shows the message as a long toast, then hides the
        // keyboard.
        YoYo.with(Techniques.Shake)
                .duration(1000)
                .playOn(view);
        Toast.makeText(acty, acty.getResources().getString(stringRes), Toast.LENGTH_LONG).show();

        closeKeyboard(acty);
    }

    public static void closeKeyboard(AppCompatActivity acty){
        // The root view's window token identifies the activity window, so the keyboard is hidden
        // whichever field holds focus.
        View v = acty.findViewById(android.R.id.content).getRootView();
        InputMethodManager methodManager = (InputMethodManager) Objects.requireNonNull(acty.getSystemService(Context.INPUT_METHOD_SERVICE));
        methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    public static boolean isArabicLanguageEnabled() {
        // True only when the stored language is exactly ar.
        return SharedPreferencesFunctions.getUserLanguage().contentEquals("ar");
    }

    public static String getFormattedAmount(long amount) {
        // The English locale keeps the separator a comma whatever the device language; 1234567
        // becomes 1,234,567.
        return String.format(Locale.ENGLISH, "%,d", amount);
    }

    public static String getFormattedAmount(int amount) {
        return getFormattedAmount((long) amount);
    }

    public static String getFormattedTime(long time) {
        String formattedTime;
        String timeForChange = String.valueOf(time);

        // Only single-character values get a leading zero: 7 becomes 07, while 12 and 120 are
        // returned unchanged.
        if (timeForChange.length() == 1)
            formattedTime = String.format("0%s", timeForChange);    //03, 02...
        else
            formattedTime = timeForChange;

        return formattedTime;
    }

    public static String getCurrentDateAndTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
        sdf.setTimeZone(TimeZone.getTimeZone("gmt"));
        // The space is replaced so date and time are joined by T, the same shape getRemainDate
        // splits on.
        return sdf.format(new Date()).replace(" ", "T");
    }

    public static String getRemainTimeFormatted(AppCompatActivity acty, String current, String ending) {

        String remainTimeFormatted = "";

        // Indexes 0 to 3 hold days, hours, minutes and seconds; with 0 days, 5 hours, 3 minutes
        // and 9 seconds the second format gets 05, 03 and 09, while any positive day count uses
        // the day format with the day number only.
        long[] remainTime = getRemainDate(current, ending);

        if (remainTime[0] > 0)    //If more than 24 hours remaining
            remainTimeFormatted = String.format(Locale.ENGLISH, acty.getResources().getString(R.string.auctions_remain_time_value_daye), remainTime[0]);
        else if (remainTime[3] > -1)    //If less than one day to end 
            remainTimeFormatted = String.format(Locale.ENGLISH, acty.getResources().getString(R.string.auctions_remain_time_value_minutes), getFormattedTime(remainTime[1]), getFormattedTime(remainTime[2]), getFormattedTime(remainTime[3]));

        return remainTimeFormatted;
    }

    public static long[] getRemainDate(String current, String ending) {
        long day = 0, hour = 0, minute = 0, second = 0;
        try {
            // Each input must have a T between date and time; any fractional part after a dot is
            // dropped before parsing.
            String[] currentSplit = current.split("T");
            String[] endingSplit = ending.split("T");
            // Both times are parsed with the same default time zone, so only their difference is
            // used.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String currentTime = currentSplit[0] + " " + currentSplit[1].split("\\.")[0];
            String endTime = endingSplit[0] + " " + endingSplit[1].split("\\.")[0];
            Date date1 = dateFormat.parse(currentTime);
            Date date2 = dateFormat.parse(endTime);
            long difference = date2.getTime() - date1.getTime();
            // An end before the current time gives all zeros, the same result a ParseException
            // produces through the initial values.
            if (difference < 0) return new long[]{0, 0, 0, 0};
            // Example: a difference of 90,061,000 ms gives 1 day, the remaining 3,661,000 ms give
            // 1 hour, 61,000 ms give 1 minute and 1,000 ms give 1 second.
            long days = (difference / (1000*60*60*24));
            long hours = ((difference - (1000 * 60 * 60 * 24 * days)) / (1000 * 60 * 60));
            long min = (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours)) / (1000 * 60);
            long sec = (difference - (1000 * 60 * 60 * 24 * days) - (1000 * 60 * 60 * hours) - (1000 * 60 * min)) / 1000;


            day = days;
            hour = hours;
            minute = min;
            second = sec;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return new long[]{day, hour, minute, second};
    }

    public static Boolean isTimeBiggerThan(String from, String to) {
        try {
            String[] fromSplit = from.split("T");
            String[] toSplit = to.split("T");
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            String fromTime = toSplit[0] + " " + toSplit[1].split("\\.")[0];
            String toTime = fromSplit[0] + " " + fromSplit[1].split("\\.")[0];
            Date date1 = dateFormat.parse(fromTime);

            dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));

            Date date2 = dateFormat.parse(toTime);
            long difference = date2.getTime() - date1.getTime();
            return difference > 0;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return true;
    }

    public static void performHapticFeedback(View view) {
        view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
    }

    /**
     * View types 2, 4 and 6 open a web view, the showroom ads screen with adID, or a call; any
     * other type does nothing.
     */
    public static void promotionClickTypes(AppCompatActivity acty, PromotionModel model, int adID) {
        if (model.getViewType() == 2) { //WEB LINK
            NavigationHandler.getInstance().toWebView(acty, "", model.getLink());
        } else if (model.getViewType() == 4) { //ANDROID ACTIVITY
            NavigationHandler.getInstance().toAdsActivity(acty, new ShowroomModel(model.getShowroomId(), ""), adID);
        } else if (model.getViewType() == 6) { // MAKE A CALL
            NavigationHandler.getInstance().makeCall(acty, model);
        }
    }

    public static int getIntFromBoolean(boolean b) {
        // Maps false to -1, not 0; getBoolean treats only 1 as true, so both -1 and 0 read back as
        // false.
        return b ? 1 : -1;
    }

    public static boolean getBoolean(int i) {
        return i == 1;
    }

    public static boolean isSeller(int sellerTypeId) {
        // Seller type ids 2 and 3 count as sellers.
        return sellerTypeId == 3 || sellerTypeId == 2;
    }

    public static String getFullImageUrl(boolean withQuality, String url) {
        return url;
    }

    public static String getDate(String dateStr) {
        try {
            // Takes the 13 characters from index 6 as epoch milliseconds, as in a value wrapped
            // like /Date(...)/; too short or non-numeric text is logged to Crashlytics with the
            // raw string and yields an empty string.
            String timestamp = dateStr.substring(6, 19);
            Calendar cld = Calendar.getInstance(Locale.ENGLISH);
            cld.setTimeInMillis(Long.parseLong(timestamp));
            // Formats in the device's default time zone as day-month-year.
            return DateFormat.format("dd-MM-yyyy", cld).toString();

        } catch (Exception e) {

            FirebaseCrashlytics.getInstance().log(dateStr);
            FirebaseCrashlytics.getInstance().recordException(e);

        }
        return "";
    }

    public static void loadAdmobAd(AdView adView) {
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        // The listener shows the ad view once an ad loads and hides it on failure, so an empty ad
        // slot takes no space.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                adView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                adView.setVisibility(View.VISIBLE);

            }
        });
    }

    public static void format(EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Existing commas are stripped and the digits reformatted: typing 12345 yields
                // 12,345; an emptied field is left alone.
                String originalText = editable.toString().replace(",", "");
                if (originalText.isEmpty()) return;
                // The listener is removed while setting text so its own setText does not trigger
                // afterTextChanged again in a loop.
                editText.removeTextChangedListener(this);
                editText.setText(Functions.getFormattedAmount(Long.parseLong(originalText)));
                editText.addTextChangedListener(this);
                // Places the caret back at the end after the text is replaced.
                editText.setSelection(editText.getText().length());
            }
        });
    }

    public static String base64(Context context, Image image) {
        Bitmap bitmap = null;
        try {
            // ImageDecoder is used from API 28; older versions fall back to
            // MediaStore.Images.Media.getBitmap, and any decode failure returns null.
            if (Build.VERSION.SDK_INT >= 28) {
                ImageDecoder.Source source = ImageDecoder.createSource(context.getContentResolver(), image.getUri());
                bitmap = ImageDecoder.decodeBitmap(source);
            } else {
                bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), image.getUri());
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        // JPEG quality 20 trades image detail for a smaller payload.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 20, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream.toByteArray();
        String b = "data:image/jpeg;base64,";
        // Prefixed as a data URI; Base64.DEFAULT wraps the encoded text with line breaks every 76
        // characters.
        return b + Base64.encodeToString(byteArray, Base64.DEFAULT);
    }
}
