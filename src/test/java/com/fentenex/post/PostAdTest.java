/*
 * Drives the post-ad screen from home against the stub server. Static helpers each carry out one
 * user step: opening the form, picking a category or a value, adding a picture through the
 * cropper, and tapping Create. Each helper waits through Backend.waitFor until the app's slower
 * work has finished. The tests chain these steps and then check the result where it ends up: in
 * the items and suggestions of the server's Store, in the intent for the next screen, in the error
 * dialog's text, or in the HTTP status of an uploaded file's URL. The screen-rotation helper
 * recreates the activity and returns the new form, which callers must use from then on.
 */
package com.fentenex.post;

import static com.fentenex.Backend.child;
import static com.fentenex.Backend.text;
import static com.fentenex.Backend.type;
import static com.fentenex.post.Ui.row;
import static com.fentenex.post.Ui.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.fentenex.AppTest;
import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.common.listSelector.ListSelectorBottomSheet;
import com.fentenex.dao.ResourcesDao;
import com.fentenex.myauctions.MyAuctionsActivity;
import com.fentenex.mymarket.MyMarketActivity;
import com.fentenex.fragments.SuggestCategoryDialog;
import com.fentenex.fragments.SuggestionSubmittedDialog;
import com.fentenex.postAd.FormErrorDialog;
import com.fentenex.profile.AddQidDialog;
import com.fentenex.postAd.ImageCropDialog;
import com.fentenex.postAd.PostAdActivity;
import com.fentenex.postAd.PostAdFragment;
import com.fentenex.postAd.ValueSelectionFragment;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // pictures decode, rotate and encode for real
public class PostAdTest extends AppTest {

    /** Home, log in, "post ad": the form once its category and fields have loaded. */
    static PostAdFragment openForm(String user, String password) {
        MainActivity main = Backend.home();
        Backend.logIn(main, user, password);
        main.findViewById(R.id.fragment_home_post_ad_layout).performClick();
        PostAdActivity post = Backend.next(main);
        PostAdFragment form = Backend.fragment(post, PostAdFragment.class);
        Backend.waitFor("the form", () -> form.requireView().isShown());
        return form;
    }

    /** Picks the category in the sheet (opening its group first when given) and waits for its fields. */
    static void pickCategory(PostAdFragment form, String group, String name) {
        // The adapter object in place before the pick is kept. The wait then ends when a different
        // object is installed (compared by identity), which means the new category's fields have
        // arrived.
        Object before = form.getAdditionalFieldsAdapter();
        tap(form.requireView().findViewById(R.id.etCategory));
        View sheet = child(form, ListSelectorBottomSheet.class).requireView();
        // A group row has to be expanded before the categories inside it can be tapped.
        if (group != null) tap(row(sheet, group).findViewById(R.id.categoryTitleLayout));
        tap(row(sheet, name));
        Backend.waitFor("the fields of " + name, () -> form.getAdditionalFieldsAdapter() != before);
    }

    /** Picks a value of a list field in its value sheet. */
    static void choose(PostAdFragment form, String field, String value) {
        // Tapping the field's text opens the value sheet as a child fragment of the form, which
        // the next line waits for.
        tap(row(form.requireView().findViewById(R.id.rvAdditionalInformation), field).findViewById(R.id.etProperty));
        Backend.waitFor("values of " + field, () -> Ui.shows(form, ValueSelectionFragment.class));
        tap(row(child(form, ValueSelectionFragment.class).requireView(), value));
    }

    /** Picks a picture from the gallery (allowed), then rotates it or not and saves it in the cropper. */
    static void addPicture(PostAdFragment form, Uri picture, boolean rotate) {
        // The permission is granted on the shadow application before the upload icon is tapped, as
        // if the user had already allowed it.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.requireView().findViewById(R.id.ivUploadPhoto));
        // Ui.pick hands the picture to the activity as the gallery's result.
        Ui.pick(form.requireActivity(), picture);
        ImageCropDialog crop = child(form, ImageCropDialog.class);
        Backend.waitFor("the picture in the cropper", () -> ((ImageView) crop.requireView().findViewById(R.id.ivCrop)).getDrawable() != null);
        if (rotate) tap(crop.requireView().findViewById(R.id.rotateRight));
        // The list size is counted before saving, so the wait also works for a second picture (1
        // grows to 2).
        int before = form.getUploadedImageList().size();
        tap(crop.requireView().findViewById(R.id.ivSaveCrop));
        Backend.waitFor("the cropped picture", () -> form.getUploadedImageList().size() > before);
    }

    /** The item of the user with that starting price, as the server keeps it. */
    static Store.Item posted(Store store, String user, int startValue) {
        // The loop runs under the store's monitor while the server may still be writing. It
        // returns the first item whose owner and starting price match, so each test uses a price
        // that only its own post has.
        synchronized (store) {
            for (Store.Item it : store.items.values())
                if (it.ownerId.equals(store.user(user).id) && it.startValue == startValue) return it;
        }
        throw new AssertionError("nothing posted by " + user + " at " + startValue);
    }

    /** Taps Create and returns the screen the app then opens. */
    static Intent create(PostAdFragment form) {
        return create(form, form.requireView().findViewById(R.id.btnCreate));
    }

    static Intent create(PostAdFragment form, View button) {
        while (shadowOf(form.requireActivity()).getNextStartedActivity() != null) ; // the pickers
        tap(button);
        // peek leaves the intent in the queue, so it can still be taken and returned once the
        // finishing check has passed.
        Backend.waitFor("the post", () -> shadowOf(form.requireActivity()).peekNextStartedActivity() != null);
        assertTrue(form.requireActivity().isFinishing());
        return shadowOf(form.requireActivity()).getNextStartedActivity();
    }

    @Test
    public void postsAnAuctionWithPicturesAndReport() throws Exception {
        StubServer server = Backend.start();
        Store store = server.store();
        Application app = ApplicationProvider.getApplicationContext();
        PostAdFragment form = openForm("buyer0001", "secret01");
        View v = form.requireView();

        // category: Motorcycles from the sheet's vehicles group; its fields load
        pickCategory(form, null, "Motorcycles");
        // The field shows the chosen category's name.
        assertTrue(text(v, R.id.etCategory).contains("Motorcycles"));
        RecyclerView fields = v.findViewById(R.id.rvAdditionalInformation);
        Ui.layout(fields);
        // The first row of the fields list is a heading, not a field.
        assertEquals(form.getResourcesDao().getResourceValue("mobAppDetailsRequired"), text(fields.getChildAt(0), R.id.tvTitle));

        choose(form, "Make", "Bexor");
        // The model is chosen after the make, because the model's values come through the chosen
        // make.
        choose(form, "Model", "Montex");
        assertTrue(text(row(fields, "Model"), R.id.etProperty).contains("Montex"));
        type(row(fields, "Year"), R.id.etProperty, "2019");
        type(row(fields, "Mileage"), R.id.etProperty, "12000");
        // The typed "12000" reads back with a grouping separator.
        assertEquals("12,000", text(row(fields, "Mileage"), R.id.etProperty));
        // Turns warranty on; it is stored as "true" after the post.
        tap(row(fields, "Under warranty").findViewById(R.id.propertySwitch));

        // ending after 3 days, starting tomorrow at the offered time
        tap(row(v.findViewById(R.id.endingDateListRV), "3 days"));
        tap(v.findViewById(R.id.etStartDate));
        DatePickerDialog date = child(form, DatePickerDialog.class);
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_MONTH, 1);
        // The day is set to tomorrow straight on the picker, and then the picker's own OK button
        // accepts it.
        date.onDayOfMonthSelected(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        // The picker library's OK button is looked up by its resource name in the app's package at
        // run time.
        tap(date.requireView().findViewById(app.getResources().getIdentifier("mdtp_ok", "id", app.getPackageName())));
        tap(v.findViewById(R.id.etStartTime));
        TimePickerDialog time = child(form, TimePickerDialog.class);
        // The time picker is accepted with the time it offers. The field's "HH:mm" text is then
        // copied into start so it can be compared with the stored start.
        tap(time.requireView().findViewById(app.getResources().getIdentifier("mdtp_ok", "id", app.getPackageName())));
        String[] hm = text(v, R.id.etStartTime).split(":");
        start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
        start.set(Calendar.MINUTE, Integer.parseInt(hm[1]));

        // The prices are chosen so that starting 10000 < reserve 15000 < buy now 30000.
        // anIncompleteFormShowsWhatIsWrong shows that the form rejects other orders.
        type(v, R.id.etStartingPrice, "10000");
        type(v, R.id.etReservePrice, "15000");
        type(v, R.id.etBuyNow, "30000");
        type(v, R.id.englishDescriptionEditText, "Garage kept");

        // two pictures, the second rotated; the second becomes the cover, then the first is deleted
        addPicture(form, Ui.picture(app.getFilesDir(), "a.png", 40, 30), false);
        addPicture(form, Ui.picture(app.getFilesDir(), "b.png", 40, 30), true);
        RecyclerView pictures = v.findViewById(R.id.rvUploadedImages);
        Ui.layout(pictures);
        assertEquals(2, pictures.getChildCount());
        // Tapping the second picture makes it the cover. Its label then shows the cover text and
        // the first picture's label becomes empty.
        tap(pictures.getChildAt(1).findViewById(R.id.ivUploadedImage));
        Ui.layout(pictures);
        assertEquals("", text(pictures.getChildAt(0), R.id.tvCoverImage));
        assertEquals(form.getResourcesDao().getResourceValue("saveAdGalleryCoverImage"), text(pictures.getChildAt(1), R.id.tvCoverImage));
        // Deleting the first picture leaves only the rotated cover, which is the one picture later
        // read from the server.
        tap(pictures.getChildAt(0).findViewById(R.id.ivTrash));
        Ui.layout(pictures);
        assertEquals(1, pictures.getChildCount());

        // the report, uploaded to the server
        File pdf = new File(app.getFilesDir(), "report.pdf");
        // A small file that only has to start like a PDF; its size is far under the 10 MiB limit.
        Files.write(pdf.toPath(), "%PDF-1.4 report".getBytes());
        tap(v.findViewById(R.id.uploadFileButton));
        Ui.pick(form.requireActivity(), Uri.fromFile(pdf));
        // The upload is done once the form holds the file's path; the field then shows only the
        // file name.
        Backend.waitFor("the report uploaded", () -> form.getFilePath() != null);
        assertEquals("report.pdf", text(v, R.id.etFileUpload));

        Intent next = create(form);
        assertEquals(MyAuctionsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("activeTabIndex", -1)); // the pending tab
        Store.Item item = posted(store, "buyer0001", 10000);
        assertEquals(Store.AUCTION, item.type);
        assertEquals(Store.PENDING, item.status);
        // The typed mileage is stored without its separator ("12000"), and warranty is stored as
        // "true".
        assertEquals(Map.of(1, "2", 2, "23", 3, "2019", 4, "12000", 6, "true"), item.values);
        assertEquals(15000, item.lockLimit);
        assertEquals(30000, item.buyNowAmount);
        // Compared in whole minutes (ms / 60000), because the time picker sets only the hour and
        // minute, while start still carries the seconds and milliseconds of
        // Calendar.getInstance().
        assertEquals(start.getTimeInMillis() / 60000, item.start / 60000);
        // The "3 days" choice, measured from the chosen start.
        assertEquals(3 * Store.DAY, item.end - item.start);
        assertEquals("Garage kept", item.extraEn);
        assertTrue(item.pdfUrl.endsWith("report.pdf"));
        // the rotated picture was sent: 40 x 30 turned to 30 x 40
        BufferedImage sent = ImageIO.read(new URL(server.baseUrl() + item.images.get(0)));
        assertEquals(1, item.images.size());
        // The 40 × 30 picture was turned once, so the sent file is 30 wide and 40 high.
        assertEquals(30, sent.getWidth());
        assertEquals(40, sent.getHeight());
    }

    @Test
    public void postsAMarketAdIntoMyMarketPending() {
        Store store = Backend.start().store();
        // Switches to the market tab as seller001 and fills in only the phone number and the
        // price.
        PostAdFragment form = numberAd(openForm("seller001", "secret02"), "5555 1234", "8000");
        // The auction-only widgets are hidden on the market tab.
        assertEquals(View.GONE, form.requireView().findViewById(R.id.auctionWidgets).getVisibility());

        Intent next = create(form);
        assertEquals(MyMarketActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("activeTabIndex", -1)); // the pending tab
        Store.Item item = posted(store, "seller001", 8000);
        assertEquals(Store.MARKET, item.type);
        assertEquals(Store.PENDING, item.status);
        // The number field is stored as typed, space included, and it is the only stored value.
        assertEquals(Map.of(7, "5555 1234"), item.values);
        // No ending was picked, so the stored span is 7 days.
        assertEquals(7 * Store.DAY, item.end - item.start);
        assertEquals(0, item.lockLimit);
        assertFalse(item.buyNow);
    }

    @Test
    public void anIncompleteFormShowsWhatIsWrong() throws Exception {
        Store store = Backend.start().store();
        Application app = ApplicationProvider.getApplicationContext();
        PostAdFragment form = openForm("buyer0001", "secret01");
        View v = form.requireView();
        ResourcesDao texts = form.getResourcesDao();
        // The item count is taken before any attempt. The last assertion compares against it to
        // prove that none of the rejected attempts created an item.
        int items = store.items.size();

        // With no picture, the first error is the image-count text with its %d filled in as 1.
        assertEquals(texts.getResourceValue("mobAppChooseImageCountTitle").replace("%d", "1"), formError(form, null));
        addPicture(form, Ui.picture(app.getFilesDir(), "c.png", 40, 30), false);
        RecyclerView fields = v.findViewById(R.id.rvAdditionalInformation);
        // The expected list joins the hints of the missing fields with newlines, in the form's
        // order: starting price, then Make, Model and Year.
        String missing = String.join("\n", ((TextInputLayout) v.findViewById(R.id.tvStartingPrice)).getHint(), hint(row(fields, "Make")), hint(row(fields, "Model")), hint(row(fields, "Year")));
        assertEquals(texts.getResourceValue("mobPleaseFillTheFollowingFields") + "|" + missing, formError(form, R.id.additionalMessageTextView));

        type(v, R.id.etStartingPrice, "100");
        type(v, R.id.etReservePrice, "100");
        // A reserve equal to the starting price (100 and 100) is rejected.
        assertEquals(texts.getResourceValue("errorReservedGreaterThanStartingPrice"), formError(form, null));
        type(v, R.id.etReservePrice, "150");
        type(v, R.id.etBuyNow, "150");
        // A buy-now price equal to the reserve (150 and 150) is rejected.
        assertEquals(texts.getResourceValue("mobErrorBuyNowGreaterThanReserved"), formError(form, null));
        // Once the reserve switch is turned off, buy now is checked against the starting price
        // instead, so 99 against 100 fails with that message.
        tap(v.findViewById(R.id.swReservePrice));
        type(v, R.id.etBuyNow, "99");
        assertEquals(texts.getResourceValue("mobErrorBuyNowGreaterThanStartingPrice"), formError(form, null));
        // The store holds as many items as before, so none of the failed attempts was posted.
        assertEquals(items, store.items.size());
    }

    static CharSequence hint(View row) {
        return ((TextInputLayout) row.findViewById(R.id.etPropertyInputLayout)).getHint();
    }

    /** The market tab with the phone numbers category picked, the number and price filled in. */
    static PostAdFragment numberAd(PostAdFragment auction, String number, String price) {
        PostAdActivity post = (PostAdActivity) auction.requireActivity();
        tap(post.findViewById(R.id.tabMarket));
        // The fragment is fetched again after the tab change, because the tab may bring in a
        // different PostAdFragment than the one passed in.
        PostAdFragment form = Backend.fragment(post, PostAdFragment.class);
        // getView is checked before requireView, which throws while the new fragment has no view
        // yet.
        Backend.waitFor("the market form", () -> form.getView() != null && form.requireView().isShown());
        View v = form.requireView();
        pickCategory(form, "Numbers", "Phone numbers");
        type(row(v.findViewById(R.id.rvAdditionalInformation), "Number"), R.id.etProperty, number);
        type(v, R.id.etStartingPrice, price);
        return form;
    }

    @Test
    public void withoutQidThePostAsksForItThenGoesThrough() {
        Store store = Backend.start().store();
        Store.User user = store.user("bidder002");
        // The finally block puts the user's QID back even if an assertion fails, because the store
        // outlives the test.
        try {
            PostAdFragment form = numberAd(openForm("bidder002", "secret03"), "5555 4321", "7000");
            tap(form.requireView().findViewById(R.id.btnCreate));
            Backend.waitFor("the QID dialog", () -> Ui.shows(form, AddQidDialog.class));
            View dialog = child(form, AddQidDialog.class).requireView();
            type(dialog, R.id.qIdEditText, "2876340000");
            tap(dialog.findViewById(R.id.validationCheckBox));
            tap(dialog.findViewById(R.id.okeyButton)); // ten digits: the dialog stays
            assertTrue(Ui.shows(form, AddQidDialog.class));
            // The eleven-digit QID is accepted. create is handed the dialog's OK button, so the
            // post goes through from the dialog rather than from the form.
            type(dialog, R.id.qIdEditText, "28763400003");
            Intent next = create(form, dialog.findViewById(R.id.okeyButton));
            assertEquals(MyMarketActivity.class.getName(), next.getComponent().getClassName());
            // The accepted QID is saved on the server's user.
            assertEquals("28763400003", user.qId);
            assertEquals(Map.of(7, "5555 4321"), posted(store, "bidder002", 7000).values);
        } finally {
            user.qId = null; // as seeded, for the other tests
        }
    }

    @Test
    public void suggestsACategoryAndAValue() {
        Store store = Backend.start().store();
        PostAdFragment form = openForm("buyer0001", "secret01");
        ResourcesDao texts = form.getResourcesDao();
        View v = form.requireView();

        tap(v.findViewById(R.id.suggestCategory));
        View dialog = child(form, SuggestCategoryDialog.class).requireView();
        assertEquals(texts.getResourceValue("modalsuggestNewCatLabel"), text(dialog, R.id.description));
        type(dialog, R.id.suggestionEditText, "Boats");
        tap(dialog.findViewById(R.id.sendButton));
        Backend.waitFor("the thanks", () -> Ui.shows(form, SuggestionSubmittedDialog.class));
        tap(child(form, SuggestionSubmittedDialog.class).requireView().findViewById(R.id.okeyButton));
        // The newest suggestion is the last one in the store's list.
        JsonObject sent = store.suggestions.get(store.suggestions.size() - 1);
        assertEquals("Boats", sent.get("child").getAsString());
        // A category suggestion is sent with type 0; the value suggestion below is sent with type
        // 1.
        assertEquals(0, sent.get("type").getAsInt());

        // a model can be suggested only once a make is chosen; a make at once
        RecyclerView fields = v.findViewById(R.id.rvAdditionalInformation);
        tap(row(fields, "Model").findViewById(R.id.suggestDefinition));
        // Model's suggest button opens no dialog while no make is chosen.
        assertFalse(Ui.shows(form, SuggestCategoryDialog.class));
        tap(row(fields, "Make").findViewById(R.id.suggestDefinition));
        dialog = child(form, SuggestCategoryDialog.class).requireView();
        assertTrue(text(dialog, R.id.description).contains("Make"));
        type(dialog, R.id.suggestionEditText, "Zentro");
        tap(dialog.findViewById(R.id.sendButton));
        Backend.waitFor("the thanks", () -> Ui.shows(form, SuggestionSubmittedDialog.class));
        sent = store.suggestions.get(store.suggestions.size() - 1);
        assertEquals("Zentro", sent.get("child").getAsString());
        assertEquals(1, sent.get("type").getAsInt());
        // The value suggestion also carries the definition id and the category id.
        assertEquals(1, sent.get("defId").getAsInt());
        assertEquals(1, sent.get("categoryId").getAsInt());
    }

    @Test
    public void aReportOverTenMegabytesIsNotUploadedAndAnUploadedOneCanBeRemoved() throws Exception {
        Backend.start();
        PostAdFragment form = openForm("buyer0001", "secret01");
        ResourcesDao texts = form.getResourcesDao();
        View v = form.requireView();
        File dir = ApplicationProvider.getApplicationContext().getFilesDir();
        File big = new File(dir, "big.pdf");
        // One byte over 10 MiB (10 × 1024 × 1024 + 1 = 10,485,761 bytes) is refused before any
        // upload starts: the progress stays hidden and no path is set.
        Files.write(big.toPath(), new byte[10 * 1024 * 1024 + 1]);
        tap(v.findViewById(R.id.uploadFileButton));
        Ui.pick(form.requireActivity(), Uri.fromFile(big));
        assertEquals(View.GONE, v.findViewById(R.id.uploadProgress).getVisibility());
        assertNull(form.getFilePath());

        File small = new File(dir, "small.pdf");
        // Exactly 10,485,760 bytes is accepted, so the limit includes its bound.
        Files.write(small.toPath(), new byte[10 * 1024 * 1024]);
        tap(v.findViewById(R.id.uploadFileButton));
        Ui.pick(form.requireActivity(), Uri.fromFile(small));
        Backend.waitFor("the upload", () -> form.getFilePath() != null);
        String url = form.getFilePath();
        // The uploaded file can be fetched from the server.
        assertEquals(200, status(url));
        // The button's label switches to the remove text, and the next tap removes the file.
        assertEquals(texts.getResourceValue("mobAppRemoveFile"), text(v, R.id.uploadFileButton));

        tap(v.findViewById(R.id.uploadFileButton));
        Backend.waitFor("the removal", () -> form.getFilePath() == null);
        // After removal, the same URL answers 404.
        assertEquals(404, status(url));
        assertEquals(texts.getResourceValue("mobAppUploadFile"), text(v, R.id.uploadFileButton));
        assertEquals("", text(v, R.id.etFileUpload));
        assertFalse(((SwitchCompat) v.findViewById(R.id.swFileUpload)).isChecked());
    }

    static int status(String url) throws Exception {
        // getResponseCode returns error codes such as 404 rather than throwing, which is what lets
        // the caller compare them.
        return ((HttpURLConnection) new URL(url).openConnection()).getResponseCode();
    }

    /** Taps Create, reads the error dialog (its message, and "|" and the extra text when asked) and closes it. */
    static String formError(PostAdFragment form, Integer extra) {
        tap(form.requireView().findViewById(R.id.btnCreate));
        View dialog = child(form, FormErrorDialog.class).requireView();
        // With no extra, only the message is returned. Otherwise the extra view's text follows a
        // "|".
        String shown = text(dialog, R.id.message) + (extra == null ? "" : "|" + text(dialog, extra));
        tap(dialog.findViewById(R.id.closeButton));
        // The dialog must be gone after Close, so the next Create opens a new one.
        assertFalse(Ui.shows(form, FormErrorDialog.class));
        return shown;
    }

    @Test
    public void aRotationClosesTheFormsDialogSheetAndCropper() throws Exception {
        Backend.start();
        PostAdFragment form = openForm("buyer0001", "secret01");
        // An empty form opens the error dialog, which the rotation must close.
        tap(form.requireView().findViewById(R.id.btnCreate));
        assertTrue(Ui.shows(form, FormErrorDialog.class));
        form = rotate(form);

        tap(row(form.requireView().findViewById(R.id.rvAdditionalInformation), "Make").findViewById(R.id.etProperty));
        // The lambda below needs an effectively final copy, because form is reassigned after each
        // rotation.
        PostAdFragment listing = form;
        Backend.waitFor("the values", () -> Ui.shows(listing, ValueSelectionFragment.class));
        form = rotate(form);

        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(form.requireView().findViewById(R.id.ivUploadPhoto));
        Ui.pick(form.requireActivity(), Ui.picture(form.requireContext().getFilesDir(), "r.png", 40, 30));
        // The picked picture opens the cropper, which the last rotation must close.
        assertTrue(Ui.shows(form, ImageCropDialog.class));
        rotate(form);
    }

    /** Rotates the form's screen: the form comes back with no dialog or sheet over it. */
    static PostAdFragment rotate(PostAdFragment form) {
        // Backend.recreate rebuilds the activity, and the form is looked up in the new activity,
        // not the old one.
        PostAdFragment again = Backend.fragment(Backend.recreate((PostAdActivity) form.requireActivity()), PostAdFragment.class);
        // The new form also has to rebuild its fields adapter before the test goes on with it.
        Backend.waitFor("the form", () -> again.requireView().isShown() && again.getAdditionalFieldsAdapter() != null);
        // The error dialog, the value sheet and the cropper are all child fragments of the form,
        // so an empty child list shows that none of them came back.
        assertTrue(again.getChildFragmentManager().getFragments().isEmpty());
        return again;
    }
}
