/*
 * Tests the concrete helpers of FragmentTransitionImpl under Robolectric, through an instance of a
 * real subclass because the base class is abstract. Each test builds a small view tree on a fresh
 * activity, calls one helper, and checks the resulting names, lists, map or bounds. The deferred
 * renames are triggered by draw, which fires pre-draw listeners on demand so no real frame has to
 * be rendered.
 */
package androidx.fragment.app;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TransitionHelpersTest {

    /** The fragment library's own subclass: the helpers under test are FragmentTransitionImpl's. */
    private final FragmentTransitionImpl transitions = new FragmentTransitionCompat21();
    private Activity activity;

    @Before
    public void setUp() {
        // setup() drives the activity through create, start and resume, so it is a live Context
        // for building views and the window that epicenterIsTheViewsBoundsOnScreen lays out.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private View named(String name) {
        View view = new View(activity);
        ViewCompat.setTransitionName(view, name);
        return view;
    }

    private static String name(View view) {
        return ViewCompat.getTransitionName(view);
    }

    private static void draw(View view) {
        // This fires the pre-draw listeners on the view's tree observer, which is where
        // OneShotPreDrawListener registered the deferred rename or restore.
        view.getViewTreeObserver().dispatchOnPreDraw();
    }

    @Test
    public void epicenterIsTheViewsBoundsOnScreen() {
        FrameLayout root = new FrameLayout(activity);
        View view = new View(activity);
        FrameLayout.LayoutParams at = new FrameLayout.LayoutParams(50, 30);
        at.leftMargin = 100;
        at.topMargin = 200;
        root.addView(view, at);
        activity.setContentView(root);
        // Idling the main looper lets layout run, so the view has its 50x30 size and its margins
        // applied before its position is read.
        shadowOf(Looper.getMainLooper()).idle();
        int[] origin = new int[2];
        // The root's screen origin is added to the expected bounds, so the assertion does not
        // depend on where the window places its content.
        root.getLocationOnScreen(origin);
        Rect epicenter = new Rect();
        transitions.getBoundsOnScreen(view, epicenter);
        // With a margin of 100 and a width of 50, the right edge is origin + 150; with a margin of
        // 200 and a height of 30, the bottom edge is origin + 230.
        assertEquals(new Rect(origin[0] + 100, origin[1] + 200, origin[0] + 150, origin[1] + 230), epicenter);
    }

    @Test
    public void capturesAndClearsNamesInOrder() {
        View a = named("a");
        View none = named(null);
        // The null name stays in its slot, so the result lines up with the input by position.
        assertEquals(Arrays.asList("a", null), transitions.prepareSetNameOverridesReordered(new ArrayList<>(Arrays.asList(a, none))));
        assertNull(name(a));
    }

    @Test
    public void swapsOutgoingNamesOntoIncomingViewsUntilTheNextDraw() {
        View out = named("out");
        View in1 = named("x");
        View in2 = named("y");
        Map<String, String> inNames = new HashMap<>();
        inNames.put("out", "y");
        View root = new FrameLayout(activity);
        // The outgoing list gets a second, unnamed view because the helper indexes it up to the
        // incoming list's size of 2.
        transitions.setNameOverridesReordered(root, new ArrayList<>(Arrays.asList(out, named(null))), new ArrayList<>(Arrays.asList(in1, in2)),
                new ArrayList<>(Arrays.asList("x", "y")), inNames);
        assertNull(name(out));
        // "out" lands on in2 because inNames maps "out" to "y", and "y" sits at index 1 of the
        // incoming names.
        assertEquals("out", name(in2));
        draw(root);
        // After the pre-draw, every view has its original name again.
        assertEquals(Arrays.asList("out", "x", "y"), Arrays.asList(name(out), name(in1), name(in2)));
    }

    @Test
    public void collectsVisibleViewsAndATransitionGroupWhole() {
        FrameLayout root = new FrameLayout(activity);
        View leaf = new View(activity);
        View hidden = new View(activity);
        hidden.setVisibility(View.INVISIBLE);
        FrameLayout group = new FrameLayout(activity);
        group.addView(new View(activity));
        group.setTransitionGroup(true);
        root.addView(leaf);
        root.addView(hidden);
        root.addView(group);
        ArrayList<View> views = new ArrayList<>();
        transitions.captureTransitioningViews(views, root);
        // hidden is INVISIBLE, so it is skipped. The transition group goes in as one entry, and
        // its child is never visited.
        assertEquals(Arrays.asList(leaf, group), views);
    }

    @Test
    public void mapsNamesOfVisibleViewsTheLaterWinning() {
        FrameLayout root = new FrameLayout(activity);
        View first = named("a");
        View later = named("a");
        View hidden = named("h");
        hidden.setVisibility(View.GONE);
        root.addView(first);
        root.addView(later);
        root.addView(hidden);
        Map<String, View> names = new HashMap<>();
        transitions.findNamedViews(names, root);
        // The GONE view is skipped, so "h" never appears, and the two "a" views share one key.
        assertEquals(1, names.size());
        assertSame(later, names.get("a"));
    }

    @Test
    public void renamesByReverseAndForwardLookupBeforeTheNextDraw() {
        Map<String, String> names = new HashMap<>();
        names.put("key", "value");
        View reverse = named("value");
        View unmatched = named("other");
        FrameLayout root = new FrameLayout(activity);
        transitions.setNameOverridesOrdered(root, new ArrayList<>(Arrays.asList(reverse, unmatched)), names);
        // Before the pre-draw nothing is renamed yet.
        assertEquals("value", name(reverse));
        draw(root);
        assertEquals("key", name(reverse));
        // "other" is no entry's value, so the reverse lookup returns null and the name is cleared.
        assertNull(name(unmatched));

        View forward = named("key");
        transitions.scheduleNameReset(root, new ArrayList<>(Collections.singletonList(forward)), names);
        draw(root);
        // scheduleNameReset looks the name up as a key, so "key" becomes "value", the opposite
        // direction from setNameOverridesOrdered.
        assertEquals("value", name(forward));
    }

    @Test
    public void addsAViewAndItsDescendantsBreadthFirstWithoutRepeats() {
        View a = new View(activity);
        FrameLayout b = new FrameLayout(activity);
        FrameLayout c = new FrameLayout(activity);
        View d = new View(activity);
        View e = new View(activity);
        c.addView(e);
        b.addView(c);
        b.addView(d);
        List<View> views = new ArrayList<>(Collections.singletonList(a));
        FragmentTransitionImpl.bfsAddViewChildren(views, b);
        // b comes first, then its children c and d in order, and only after them c's child e:
        // breadth-first.
        assertEquals(Arrays.asList(a, b, c, d, e), views);
        FragmentTransitionImpl.bfsAddViewChildren(views, b);
        // b is already among the existing entries, so the second call adds neither b nor any of
        // its descendants.
        assertEquals(5, views.size());
    }

    @Test
    public void nullOrEmptyAndKeyForValue() {
        assertTrue(FragmentTransitionImpl.isNullOrEmpty(null));
        assertTrue(FragmentTransitionImpl.isNullOrEmpty(Collections.emptyList()));
        assertFalse(FragmentTransitionImpl.isNullOrEmpty(Collections.singletonList(1)));
        Map<String, String> map = new HashMap<>();
        map.put("k", "v");
        assertEquals("k", FragmentTransitionImpl.findKeyForValue(map, "v"));
        assertNull(FragmentTransitionImpl.findKeyForValue(map, "w"));
    }
}
