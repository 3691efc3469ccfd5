package com.fentenex.auctions;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fentenex.Backend;
import com.fentenex.R;
import com.fentenex.stubserver.Store;
import com.fentenex.stubserver.StubServer;

import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

/** Steps the auction tests share. */
final class Steps {
    private static int nextId = 900;
    private static final List<Integer> created = new ArrayList<>();
    private static Store store;
    private static final List<ShadowMediaPlayer> sounds = new ArrayList<>();

    private Steps() {
    }

    /** Backend.start(), and a length for every sound, which Robolectric's MediaPlayer needs to play one. */
    static StubServer start() {
        StubServer server = Backend.start();
        store = server.store();
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        sounds.clear();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
        return server;
    }

    /** A car auction (9,000 to start, no credit held) of the owner in the server's data, from start to end (seconds from now). */
    static int auction(String owner, long start, long end) {
        synchronized (store) {
            Store.Item it = new Store.Item();
            it.id = nextId++;
            it.categoryId = 1;
            it.ownerId = store.user(owner).id;
            it.ownerPhone = "+97455501002";
            it.startValue = 9000;
            it.bidRate = 500;
            it.holdCredit = 0;
            it.start = it.created = store.now() + start * 1000;
            it.end = store.now() + end * 1000;
            it.started = start <= 0;
            store.items.put(it.id, it);
            created.add(it.id);
            return it.id;
        }
    }

    /** Takes the auctions the test made out of the server's data, which the other tests share. */
    static void clean() {
        synchronized (store) {
            for (int id : created) store.items.remove(id);
        }
        created.clear();
    }

    /** Ends the auction now: the server's next tick finishes it. */
    static void end(int id) {
        synchronized (store) {
            store.items.get(id).end = store.now();
        }
    }

    /** Whether the sound of that raw resource is playing. */
    static boolean playing(int rawId) {
        for (ShadowMediaPlayer sound : sounds)
            if (sound.getSourceResId() == rawId && sound.getState() == ShadowMediaPlayer.State.STARTED) return true;
        return false;
    }

    /** Lays the view out on a tall screen. */
    static <T extends View> T layout(T view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 6000);
        return view;
    }

    /** The "#id" texts of the auction rows, in order. */
    static List<String> ids(RecyclerView list) {
        List<String> ids = new ArrayList<>();
        for (View row : Backend.rows(list, 6000))
            for (int id : new int[]{R.id.row_auction_id_text, R.id.row_auction_promo_id_text, R.id.row_auction_ended_id_text, R.id.itemId})
                if (row.findViewById(id) != null) ids.add(Backend.text(row, id));
        return ids;
    }

    /** The row showing "#id". */
    static View row(RecyclerView list, int id) {
        int i = ids(list).indexOf("#" + id);
        if (i < 0) throw new AssertionError("no row #" + id + " in " + ids(list));
        return list.getChildAt(i);
    }

    /** The shown view under root whose text is or matches text (root laid out first). */
    static TextView find(View root, String text) {
        TextView found = search(layout(root), text);
        if (found == null) throw new AssertionError("no view shows " + text);
        return found;
    }

    /** Taps what shows the text: the nearest view that takes clicks. */
    static void tap(View root, String text) {
        View v = find(root, text);
        while (!v.hasOnClickListeners()) v = (View) v.getParent();
        v.performClick();
        Backend.waitFor("the tap", () -> true);
    }

    private static TextView search(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && (((TextView) v).getText().toString().equals(text) || ((TextView) v).getText().toString().matches(text)))
            return (TextView) v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = search(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }
}
