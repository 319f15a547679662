/*
 * Holds the view-tree helpers that fragment transitions share, while each subclass supplies the
 * transition-specific abstract operations. The helpers collect visible views into lists, map
 * transition names to views, and rewrite transition names on shared elements.
 * setNameOverridesReordered, setNameOverridesOrdered and scheduleNameReset all rely on
 * OneShotPreDrawListener, so their renames or restores happen when the given view's next pre-draw
 * fires, not during the call. The static helpers need no instance and work on any list of views or
 * any map of names.
 */
package androidx.fragment.app;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.OneShotPreDrawListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewGroupCompat;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base class whose abstract methods take transition objects typed only as Object. The
 * package-level helpers below work on views, their names and the lists and maps built from them.
 */
public abstract class FragmentTransitionImpl {
    /**
     * Every transition argument below is typed as Object, so each implementation has to cast it to
     * its own transition type before using it.
     */
    public abstract Object mergeTransitionsTogether(Object transitionObj1, Object transitionObj2, Object transitionObj3);

    public abstract void beginDelayedTransition(ViewGroup sceneRoot, Object transitionObj);

    public abstract void setEpicenter(Object transitionObj, Rect epicenter);

    public abstract void setEpicenter(Object transitionObj, View view);

    public abstract void setSharedElementTargets(Object transitionObj, View view, ArrayList<View> arrayList);

    public abstract void scheduleRemoveTargets(Object sharedElementsTransitionObj, Object viewRemoveTransitionObj,
                           ArrayList<View> viewRemoveToViews, Object viewAddTransitionObj,
                           ArrayList<View> viewAddToViews, Object transitionsMergedTransitionObj,
                           ArrayList<View> maxTransitionTargets);

    public abstract void addTargets(Object transitionObj, ArrayList<View> arrayList);

    public abstract void swapSharedElementTargets(Object transitionObj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract boolean canHandle(Object transitionObj);

    public abstract Object cloneTransition(Object transitionObj);

    public abstract Object mergeTransitionsInSequence(Object transitionObj1, Object transitionObj2, Object transitionObj3);

    public abstract void addTarget(Object transitionObj, View view);

    public abstract void scheduleHideFragmentView(Object transitionObj, View view, ArrayList<View> arrayList);

    public abstract void replaceTargets(Object transitionObj, ArrayList<View> arrayList, ArrayList<View> arrayList2);

    public abstract Object wrapTransitionInSet(Object transitionObj);

    public abstract void removeTarget(Object transitionObj, View view);

    /**
     * Sets epicenter to the view's on-screen bounds. For example, a 50x30 view at screen position
     * (100, 200) gives Rect(100, 200, 150, 230).
     */
    protected void getBoundsOnScreen(View view, Rect epicenter) {
        int[] loc = new int[2];
        // getLocationOnScreen writes the left edge into loc[0] and the top edge into loc[1]; width
        // and height then give the right and bottom edges.
        view.getLocationOnScreen(loc);
        epicenter.set(loc[0], loc[1], loc[0] + view.getWidth(), loc[1] + view.getHeight());
    }

    /**
     * The result lines up index for index with sharedElements, null names included, so a caller
     * can later restore each view by position.
     */
    ArrayList<String> prepareSetNameOverridesReordered(ArrayList<View> sharedElements) {
        ArrayList<String> names = new ArrayList();
        int i = 0;
        int numSharedElements = sharedElements.size();
        while (i < numSharedElements) {
            View view = sharedElements.get(i);
            // The name is read before it is cleared on the next line; if the two steps were
            // swapped, every entry would come back null.
            names.add(ViewCompat.getTransitionName(view));
            // With its name cleared, the view no longer matches anything by name until a caller
            // puts the returned name back.
            ViewCompat.setTransitionName(view, null);
            i++;
        }
        return names;
    }

    /**
     * Loops sharedElementsIn.size() times and indexes sharedElements and sharedElementNames with
     * the same counter, so both must be at least that long. Each non-null outgoing name must be a
     * key of inNames.
     */
    void setNameOverridesReordered(View sceneRoot, final ArrayList<View> sharedElements, ArrayList<View> sharedElementsIn, final ArrayList<String> sharedElementNames, Map<String, String> inNames) {
        // Only as many positions as there are incoming views are visited, and the deferred restore
        // below uses the same count.
        final int numSharedElements = sharedElementsIn.size();
        final ArrayList<String> outNames = new ArrayList();
        for (int i = 0; i < numSharedElements; i++) {
            View view = sharedElements.get(i);
            // The outgoing name is saved in outNames before it is cleared, because the pre-draw
            // runnable needs it to restore the view.
            String name = ViewCompat.getTransitionName(view);
            outNames.add(name);
            if (name != null) {
                ViewCompat.setTransitionName(view, null);
                String inName = inNames.get(name);
                int j = 0;
                // The first position whose name equals inName wins. If none matches, no incoming
                // view is given the outgoing name.
                while (j < numSharedElements) {
                    // The comparison uses sharedElementNames, not the incoming views' current
                    // names, because an earlier pass may already have renamed an incoming view to
                    // an outgoing name. Example: for outgoing name "out", inNames maps "out" to
                    // "y"; with sharedElementNames ["x", "y"], j = 1 matches, so the second
                    // incoming view becomes "out".
                    if (inName.equals(sharedElementNames.get(j))) {
                        ViewCompat.setTransitionName(sharedElementsIn.get(j), name);
                        break;
                    }
                    j++;
                }
            }
        }
        // Put the original names back once the scene root is about to draw
        OneShotPreDrawListener.add(sceneRoot, new Runnable() {
            // outNames, sharedElements and sharedElementNames are the same list objects captured
            // at call time, so the restore uses whatever they hold when the pre-draw fires.
            public void run() {
                for (int i = 0; i < numSharedElements; i++) {
                    // Incoming views get back their entries from sharedElementNames, and outgoing
                    // views get back what they had at call time, null included.
                    ViewCompat.setTransitionName(sharedElementsIn.get(i), sharedElementNames.get(i));
                    ViewCompat.setTransitionName(sharedElements.get(i), outNames.get(i));
                }
            }
        });
    }

    /**
     * Views that are not VISIBLE (0) are skipped, along with their whole subtree. A group for
     * which ViewGroupCompat.isTransitionGroup is true goes in as one entry and its children are
     * not visited. Only visible leaves are added otherwise.
     */
    void captureTransitioningViews(ArrayList<View> views, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                if (ViewGroupCompat.isTransitionGroup(viewGroup)) {
                    views.add(viewGroup);
                    return;
                }
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    captureTransitioningViews(views, viewGroup.getChildAt(i));
                }
                // This return stops a plain group from being added as a leaf. Only its visible
                // descendants go in.
                return;
            }
            views.add(view);
        }
    }

    /**
     * Walks visible views in pre-order. A later view with the same name replaces the earlier one,
     * because Map.put overwrites.
     */
    void findNamedViews(Map<String, View> names, View view) {
        if (view.getVisibility() == View.VISIBLE) {
            String transitionName = ViewCompat.getTransitionName(view);
            // The view's own name is recorded before its children are walked, so a descendant with
            // the same name replaces it in the map.
            if (transitionName != null) {
                names.put(transitionName, view);
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    findNamedViews(names, viewGroup.getChildAt(i));
                }
            }
        }
    }

    /**
     * Runs deferred through OneShotPreDrawListener. Each current name is replaced by the key whose
     * value equals it. If no key matches, null is passed instead.
     */
    void setNameOverridesOrdered(View view, final ArrayList<View> views, final Map<String, String> names) {
        OneShotPreDrawListener.add(view, new Runnable() {
            public void run() {
                // The list is read when the pre-draw fires, not when the runnable is registered,
                // so entries added before the draw are renamed too.
                int numViews = views.size();
                for (int i = 0; i < numViews; i++) {
                    View view = views.get(i);
                    String transitionName = ViewCompat.getTransitionName(view);
                    // Views without a name are left alone; this guard also keeps null away from
                    // findKeyForValue, which calls equals on its value argument.
                    if (transitionName != null) {
                        // Example: with names {"key" -> "value"}, a view named "value" becomes
                        // "key", and one named "other" becomes null because no entry has that
                        // value.
                        ViewCompat.setTransitionName(view, findKeyForValue(names, transitionName));
                    }
                }
            }
        });
    }

    /**
     * Deferred forward lookup. A current name that is missing from viewNames maps to null.
     */
    void scheduleNameReset(ViewGroup viewGroup, final ArrayList<View> members, final Map<String, String> viewNames) {
        OneShotPreDrawListener.add(viewGroup, new Runnable() {
            public void run() {
                int numViews = members.size();
                for (int i = 0; i < numViews; i++) {
                    View view = members.get(i);
                    // Each current name is used as a key. Example: with {"key" -> "value"}, a view
                    // named "key" becomes "value".
                    ViewCompat.setTransitionName(view, viewNames.get(ViewCompat.getTransitionName(view)));
                }
            }
        });
    }

    /**
     * Appends view and all its descendants breadth-first. This works because i walks the list
     * while it grows. Only entries already present before this call are checked for duplicates. If
     * view is among them, nothing is added, not even its children. Example: [A] plus B with
     * children C, D gives [A, B, C, D].
     */
    protected static void bfsAddViewChildren(List<View> views, View view) {
        // oldSize marks where this call's additions begin. Duplicate checks look only below this
        // index.
        int oldSize = views.size();
        if (!containedBeforeIndex(views, view, oldSize)) {
            views.add(view);
            // views.size() is read on every pass, so children appended in this loop are visited in
            // turn. That is what makes the walk breadth-first and reach every depth.
            for (int i = oldSize; i < views.size(); i++) {
                View viewAdded = views.get(i);
                if (viewAdded instanceof ViewGroup) {
                    ViewGroup parent = (ViewGroup) viewAdded;
                    int childCount = parent.getChildCount();
                    for (int j = 0; j < childCount; j++) {
                        View child = parent.getChildAt(j);
                        if (!containedBeforeIndex(views, child, oldSize)) {
                            views.add(child);
                        }
                    }
                }
            }
        }
    }

    // Whether the view is among the first 'last' entries of the list
    private static boolean containedBeforeIndex(List<View> views, View view, int last) {
        for (int i = 0; i < last; i++) {
            // The check is by identity (==), not equals, so only the very same view instance
            // counts as already present.
            if (views.get(i) == view) {
                return true;
            }
        }
        return false;
    }

    /**
     * True for both null and empty lists.
     */
    protected static boolean isNullOrEmpty(List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Reverse lookup that returns the first key, in map iteration order, whose value equals value.
     * If several keys share that value, which one is returned depends on that order. value must
     * not be null.
     */
    static String findKeyForValue(Map<String, String> map, String value) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The call is made on value, so an entry whose value is null is simply skipped and
            // never throws.
            if (value.equals(entry.getValue())) {
                return entry.getKey();
            }
        }
        // When nothing matches, null comes back, and setNameOverridesOrdered uses that null to
        // clear the view's name.
        return null;
    }
}
