/*
 * Exercises the hub as an activity and as a fragment, against the TestBackend rule. Each category
 * tab puts a fragment into the pager, and that fragment fills its list from the backend. Tapping a
 * row starts an item page whose "item" extra holds the item as JSON, which the tests match by
 * field. page() polls a FragmentManager, pumping the main looper, until a fragment of the
 * requested type has a view. The search box sends its query on the editor's search action.
 */
package com.lornelor.dxyshn.dxyshn.activity;

import static com.lornelor.dxyshn.dxyshn.TestBackend.waitUntil;
import static com.lornelor.dxyshn.dxyshn.activity.AnchorActivityTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.lornelor.dxyshn.dxyshn.R;
import com.lornelor.dxyshn.dxyshn.TestBackend;
import com.lornelor.dxyshn.dxyshn.fragment.DPlayerFragment;
import com.lornelor.dxyshn.dxyshn.fragment.QYFragment;
import com.lornelor.dxyshn.dxyshn.fragment.YYFragment;
import com.lornelor.dxyshn.dxyshn.fragment.ZYFragment;
import com.lornelor.dxyshn.dxyshn.model.EventBusPlayBean;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DPlayerActivityTest {
    @Rule
    public TestBackend server = new TestBackend();

    /** The view of the pager's page of the given type, once it exists. */
    private static View page(FragmentManager fm, Class<? extends Fragment> type) {
        // The one-element array lets the lambda hand the found view back to the caller.
        View[] found = new View[1];
        waitUntil(() -> {
            for (Fragment page : fm.getFragments()) {
                // A fragment that does not match keeps the earlier result, so the order of
                // getFragments does not matter.
                found[0] = type.isInstance(page) ? page.getView() : found[0];
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void hubShowsCategoryAlbumsOfEachTabAndSearches() {
        // The sticky event is posted before the hub is created so it can be delivered when the hub
        // subscribes. It is removed right after, so it does not reach later tests.
        EventBus.getDefault().postSticky(new EventBusPlayBean(1));
        DPlayerActivity hub = Robolectric.buildActivity(DPlayerActivity.class).setup().get();
        EventBus.getDefault().removeAllStickyEvents();
        // The failure list shared with PlayerServiceTest must still be empty after that delivery.
        assertEquals(List.of(), PlayerServiceTest.subscriberFailures());
        hub.findViewById(R.id.place_radio).performClick();
        ListView music = page(hub.getSupportFragmentManager(), YYFragment.class).findViewById(R.id.listview);
        waitUntil(() -> music.getAdapter().getCount() == 1);
        music.performItemClick(null, 0, 0);
        // The "item" extra is the album as JSON, so the check looks for its id field.
        assertTrue(next(hub).getStringExtra("item").contains("\"id\":\"305\""));
        hub.findViewById(R.id.qita).performClick();
        ListView variety = page(hub.getSupportFragmentManager(), ZYFragment.class).findViewById(R.id.listview);
        waitUntil(() -> variety.getAdapter().getCount() == 1);
        variety.performItemClick(null, 0, 0);
        assertTrue(next(hub).getStringExtra("item").contains("\"name\":\"开心周末\""));

        hub.findViewById(R.id.shou).performClick();
        EditText field = hub.findViewById(R.id.edittext);
        field.setText("老周");
        // The search is triggered through the editor's search action, the same way a keyboard
        // submit would trigger it.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView anchors = hub.findViewById(R.id.listview_01);
        // Three rows in all, written as 1 + 1 + 1. The anchor tapped sits at position 1.
        waitUntil(() -> anchors.getAdapter() != null && anchors.getAdapter().getCount() == 1 + 1 + 1);
        anchors.performItemClick(null, 1, 0);
        assertTrue(next(hub).getStringExtra("item").contains("\"name\":\"老周说戏\""));
    }

    @Test
    public void fragmentVersionAddsTheQuyiPage() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DPlayerFragment hub = new DPlayerFragment();
        // commitNow attaches the fragment at once, so getView is not null when the click follows.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hub).commitNow();
        hub.getView().findViewById(R.id.quyi_lin).performClick();
        ListView quyi = page(hub.getChildFragmentManager(), QYFragment.class).findViewById(R.id.listview);
        // A child count above zero means the rows are laid out, and shownTexts reads only views
        // that are shown on screen.
        waitUntil(() -> quyi.getAdapter().getCount() == 2 && quyi.getChildCount() > 0);
        assertTrue(TestBackend.shownTexts(quyi).contains("戏曲漫谈"));
    }
}
