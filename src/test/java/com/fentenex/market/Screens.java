package com.fentenex.market;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.activities.MainActivity;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;

/** Shared steps of the market tests: the way from the start to the market screens, and reading and tapping rows. */
final class Screens {
    private Screens() {
    }

    /** From the start, through home's tile (after logging in, when a user is given), to the activity it opens. */
    static <T extends Activity> T open(int tile, String user, String password) {
        MainActivity main = Backend.home();
        if (user != null) Backend.logIn(main, user, password);
        main.findViewById(tile).performClick();
        return Backend.next(main);
    }

    /** The list shown in the container, laid out, once it holds n items. */
    static RecyclerView rows(Activity a, int container, int n) {
        RecyclerView[] rv = new RecyclerView[1];
        shadowOf(Looper.getMainLooper()).idle();
        Backend.waitFor(n + " items", () -> {
            View c = a.findViewById(container);
            rv[0] = c == null ? null : c.findViewById(R.id.fragment_recycler_list_recycler_view);
            if (rv[0] == null || rv[0].getAdapter() == null) return false;
            layout(rv[0]);
            return rv[0].getAdapter().getItemCount() == n;
        });
        layout(rv[0]);
        return rv[0];
    }

    static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, v.getMeasuredHeight());
    }

    /** The drawable resource an image shows. */
    static int image(View v, int id) {
        return shadowOf(((ImageView) v.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** Taps the clickable view that holds the text, laying the views out first (as a screen would). */
    static void tap(View root, String text) {
        layout(root);
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " shown");
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** A market item of the owner like seed item 10 (Cars), listed since days ago, as the server keeps it. */
    static Store.Item add(StubServer server, int id, String owner, int price, int days) {
        Store st = server.store();
        synchronized (st) {
            Store.Item it = new Store.Item(), like = st.items.get(10);
            it.id = id;
            it.type = Store.MARKET;
            it.categoryId = like.categoryId;
            it.ownerId = st.user(owner).id;
            it.ownerPhone = like.ownerPhone;
            it.startValue = price;
            it.created = it.start = st.now() - days * Store.DAY;
            it.end = st.now() + 30 * Store.DAY;
            it.images.addAll(like.images);
            it.values.putAll(like.values);
            st.items.put(id, it);
            return it;
        }
    }

    static void remove(StubServer server, int... ids) {
        synchronized (server.store()) {
            for (int id : ids) server.store().items.remove(id);
        }
    }
}
