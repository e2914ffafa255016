/*
 * These tests check generated view binding classes: inflate builds each layout and fills the
 * binding's view fields, and bind on a view lacking a required id throws instead of returning a
 * partial binding.
 */
package com.valmelor.android.base_api_keep.databinding;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.robolectric.RuntimeEnvironment;

import com.valmelor.base_api_plugin.databinding.NotificationRemoteViewHostBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewBindingsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void eachBindingInflatesItsLayout() {
        assertNotNull(ActivityInstallAppBinding.inflate(inflater).getRoot());
        AdTipBinding tip = AdTipBinding.inflate(inflater);
        // The root itself is the tipView field, so the layout's root view carries that id.
        assertSame(tip.getRoot(), tip.tipView);
        PremissDialogLayoutBinding dialog = PremissDialogLayoutBinding.inflate(inflater);
        assertNotNull(dialog.protocolAgree);
        FrameLayout parent = new FrameLayout(context);
        // With attachToParent true, the inflated root is added to parent right away.
        NotificationRemoteViewHostBinding host = NotificationRemoteViewHostBinding.inflate(inflater, parent, true);
        assertSame(parent, host.getRoot().getParent());
    }

    @Test
    public void aViewWithoutTheLookedUpIdIsRefused() {
        // A bare FrameLayout has none of the layout's ids, so the id lookup in bind fails with a
        // NullPointerException.
        assertThrows(NullPointerException.class, () -> PremissDialogLayoutBinding.bind(new FrameLayout(context)));
    }
}
