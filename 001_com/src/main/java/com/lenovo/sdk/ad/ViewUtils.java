/*
 * Moves child views between a view and an Activity's android.R.id.content group.
 * moveChildrenToContent empties a ViewGroup into the content group of its root view and then
 * detaches it. moveContentToContainer takes the children of the content group inside adView, moves
 * them into a container and puts that container into the content group. Both return unchanged on
 * null or wrong-typed arguments and swallow every Exception and Error.
 */
package com.lenovo.sdk.ad;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class ViewUtils {

    public static void moveChildrenToContent(Object adView) {
        if (adView == null || ! (adView instanceof ViewGroup)) {
            return;
        }
        try {
            ViewGroup root = (ViewGroup) adView;
            View decorView = root.getRootView();
            if (decorView == null || root.getChildCount() == 0) {
                return;
            }
            // 获取content容器视图
            ViewGroup container = (ViewGroup) decorView.findViewById(android.R.id.content);
            if (container == null) {
                return;
            }
            // 获取子View列表
            ArrayList<View> childViews = new ArrayList<>();
            // Children are copied to a list first because removing a child from root shifts the
            // later ones down, so a loop over root's own indices would skip every second child.
            for (int i = 0; i < root.getChildCount(); i++) {
                childViews.add(root.getChildAt(i));
            }
            for (int i = 0; i < childViews.size(); i++) {
                View child = childViews.get(i);
                if (child.getParent() != null) {
                    ((ViewGroup)child.getParent()).removeView(child);
                }
                container.addView(child);
            }
            // Once emptied, root is taken out of its own parent, so content ends up holding root's
            // former children directly.
            if (root.getParent() != null) {
                ((ViewGroup)root.getParent()).removeView(root);
            }
        }
        catch (Exception ignored) {

        }
        catch (Error ignored) {
        }
    }

    public static void moveContentToContainer(Object adView, Object container) {
        if (adView == null || container == null || ! (adView instanceof View) || ! (container instanceof ViewGroup)) {
            return;
        }
        try {
            View decorView = (View)adView;
            ViewGroup viewGroup = (ViewGroup)container;
            // 获取content视图
            ViewGroup decodeGroup = (ViewGroup)decorView.findViewById(android.R.id.content);
            if (decodeGroup == null || decodeGroup.getChildCount() == 0) {
                return;
            }
            // 获取子View列表
            ArrayList<View> childViews = new ArrayList<>();
            for (int i = 0; i < decodeGroup.getChildCount(); i++) {
                childViews.add(decodeGroup.getChildAt(i));
            }

            // The container keeps adView as its tag, replacing any tag it had before.
            viewGroup.setTag(decorView);
            for (int i = 0; i < childViews.size(); i++) {
                View child = childViews.get(i);
                if (child.getParent() != null) {
                    ((ViewGroup)child.getParent()).removeView(child);
                }
                viewGroup.addView(child);
            }
            // Afterwards content holds only the container, which holds the former children;
            // content holding A and B becomes content, then container, then A and B.
            decodeGroup.addView(viewGroup, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        catch (Exception ignored) {

        }
        catch (Error ignored) {
        }
    }
}
