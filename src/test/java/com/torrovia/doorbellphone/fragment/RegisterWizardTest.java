/*
 * Walks the registration wizard of RegisterActivity from the city page to the cell page without
 * any network answers. The test calls CityFragment.openPage directly for the city and community
 * steps and fills the building list by hand. After each step it checks that the new fragment is
 * visible and the previous one is hidden, and it checks the address the cell page builds from the
 * chosen names.
 */
package com.torrovia.doorbellphone.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.torrovia.doorbellphone.APP;
import com.torrovia.doorbellphone.RegisterActivity;
import com.torrovia.doorbellphone.model.BuildInfo;
import com.torrovia.smarthouse.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** The self-registration wizard walks city, community, building, cell; nothing is sent. */
@RunWith(RobolectricTestRunner.class)
public class RegisterWizardTest {

    @Test
    public void pickCityCommunityBuildingThenCellPage() {
        // The app singleton must be initialised before RegisterActivity is built.
        APP.init(RuntimeEnvironment.getApplication());
        // as ActivityLogin's self-registration link starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class);
        intent.putExtra("title", "self registration");
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
        FragmentManager fm = activity.getSupportFragmentManager();
        // The city page is the first fragment, registered under tag "1".
        CityFragment city = (CityFragment) fm.findFragmentByTag("1");
        assertTrue(city.isVisible());

        // Two openPage calls stand for the city and community choices. Each takes an action key,
        // an id and a display name, and the second one opens the building page under tag "3".
        city.openPage("type_fragment", "2", "Hangzhou");
        city.openPage("openBuildFragment", "community-1", "Garden Court");
        // Committed transactions run only when the main looper idles.
        ShadowLooper.idleMainLooper();
        BuildingFragment building = (BuildingFragment) fm.findFragmentByTag("3");
        assertTrue(building.isVisible());
        // Earlier pages are hidden rather than removed, so they stay in the manager.
        assertTrue(city.isHidden());

        // a tap on a building row
        BuildInfo info = new BuildInfo();
        info.setBuildId("build-1");
        info.setBuildName("Building 1");
        // The fragment's own list is filled directly, so no building request is needed. The
        // adapter reads its rows from this list.
        building.buildings.add(info);
        ListView list = findList(building.getView());
        View row = list.getAdapter().getView(0, null, list);
        // The click goes on the name view inside the row, where the row's listener is attached.
        row.findViewById(R.id.build_name).performClick();
        ShadowLooper.idleMainLooper();

        CellFragment cell = (CellFragment) fm.findFragmentByTag("4");
        assertTrue(cell.isVisible());
        assertTrue(building.isHidden());
        TextView address = cell.getView().findViewById(R.id.address_tv);
        // The cell page joins the three chosen names with " - ".
        assertEquals("Hangzhou - Garden Court - Building 1", address.getText().toString());
        // The wizard is still open at the cell step.
        assertFalse(activity.isFinishing());
    }

    /**
     * Depth-first search that returns the first ListView in child order, or null if the tree has
     * none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                ListView l = findList(g.getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }
}
