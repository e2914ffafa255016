/*
 * Shows a two-column grid of tool entries plus a settings link. onCreateView inflates the view
 * binding and stores it in binding, then onViewCreated calls initView. initView wires the settings
 * click to openSettings, builds a ToolAdapter on the host activity, and hands it the refilled
 * items list. Every view access goes through getBinding, so none of it may run before onCreateView
 * has set binding.
 */
package app.toolbox.core.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;

import com.tools.box.base.BaseFragment;
import app.toolbox.core.adapter.ToolAdapter;

import com.tools.box.databinding.FragmentToolBinding;
import com.tools.box.setting.SettingToolActivity;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ToolFragment extends BaseFragment {
    @NotNull
    public static final ToolFragment.Companion Companion = new ToolFragment.Companion(null);
    @Nullable
    public FragmentToolBinding binding;
    @NotNull
    public final ArrayList<String> items = new ArrayList<>();

    /**
     * Throws via checkNotNull when binding is still null, for example if called before
     * onCreateView.
     */
    private final FragmentToolBinding getBinding() {
        FragmentToolBinding binding = this.binding;
        Intrinsics.checkNotNull(binding);
        return binding;
    }

    /**
     * Kept static so the click lambda can pass the fragment in. The clicked view is ignored, and
     * the settings screen is started from the host activity.
     */
    public static final void openSettings(ToolFragment fragment, View view) {
        Intrinsics.checkNotNullParameter(fragment, "");
        Intent intent = new Intent(fragment.getContext(), SettingToolActivity.class);
        fragment.requireActivity().startActivity(intent);
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Passing false leaves attaching the root to container to the fragment framework, which
        // adds the returned view itself.
        this.binding = FragmentToolBinding.inflate(inflater, container, false);
        return this.getBinding().getRoot();
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        this.initView(view);
    }

    @Override
    public void initView(@NotNull View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.getBinding().settingTv.setOnClickListener((clicked) -> {
            ToolFragment.openSettings(ToolFragment.this, clicked);
        });
        FragmentActivity activity = this.requireActivity();
        Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
        ToolAdapter adapter = new ToolAdapter(activity);
        Context context = this.getContext();
        // A span count of 2 lays out the twelve entries below as six rows.
        GridLayoutManager manager = new GridLayoutManager(context, 2);
        this.getBinding().recycleview.setLayoutManager(manager);
        this.getBinding().recycleview.setAdapter(adapter);
        // Clearing first stops entries from doubling when initView runs again on a new view.
        this.items.clear();
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("手机号码查询");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        this.items.add("");
        adapter.setItems(this.items);
    }

    public static final class Companion {
        public Companion() {
        }

        @NotNull
        public final ToolFragment newInstance() {
            return new ToolFragment();
        }

        // Synthetic-style constructor used by the static Companion field.
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
