/*
 * Shows the user's saved delivery addresses, either to manage them or, when started through
 * startForChoose, to pick one and return it to the caller. onCreate reads the choose flag, sets up
 * the adapter and starts loadAddresses, whose callbacks switch between the list, an empty state
 * and a retry state. Taps, long presses, the add button and the adapter's delete callback lead
 * either to AddressEditActivity, whose OK result triggers a reload, or to a confirmation dialog
 * that runs deleteAddress. The choosing, editing and loaded flags are shared by all handlers, and
 * finish() uses them to hand the chosen address back.
 */
package com.weibo.freshcity.ui.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;
import butterknife.OnItemLongClick;

import com.weibo.common.net.http.RequestError;
import com.weibo.common.net.model.ApiResponse;
import com.weibo.common.net.model.RequestParams;
import com.weibo.freshcity.R;
import com.weibo.freshcity.data.api.ApiUrls;
import com.weibo.freshcity.data.api.ErrorCode;
import com.weibo.freshcity.data.entity.Address;
import com.weibo.freshcity.module.analytics.AnalyticsLog;
import com.weibo.freshcity.module.manager.NotifyCountManager;
import com.weibo.freshcity.module.manager.RequestSigner;
import com.weibo.freshcity.module.net.RawApiRequest;
import com.weibo.freshcity.module.net.TypedApiRequest;
import com.weibo.freshcity.module.util.ResourceHelper;
import com.weibo.freshcity.ui.adapter.AddressAdapter;
import com.weibo.freshcity.ui.view.ErrorView;
import com.weibo.freshcity.ui.view.ListDialog;

import java.util.List;

public class AddressListActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        AddressAdapter.AddressDeleteListener {

    private AddressAdapter adapter;

    /**
     * True when launched through startForChoose; it is fixed for the activity's life and selects
     * both the adapter mode and the analytics labels.
     */
    private boolean choosing;
    /**
     * Toggled only by the manage button, which exists only in choosing mode, so it stays false in
     * plain manage mode.
     */
    private boolean editing;
    /**
     * Null unless choosing, which is why every visibility change on it is null-checked.
     */
    private TextView manageView;
    /**
     * Set only by a successful list load; finish() returns a result only when it is true, so a
     * failed or pending load leaves the caller with the default canceled result.
     */
    private boolean loaded;

    @BindView(R.id.error_view)
    ErrorView mErrorView;
    @BindView(R.id.address_list)
    ListView mListView;
    @BindView(R.id.address_refresh)
    SwipeRefreshLayout mRefreshLayout;

    /**
     * The caller receives the picked Address under the activity_result extra in its own
     * onActivityResult.
     */
    public static void startForChoose(Activity activity, long chosenId, int requestCode) {
        Intent intent = new Intent(activity, AddressListActivity.class);
        intent.putExtra("to_choose", true);
        intent.putExtra("chosen_id", chosenId);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_list);
        choosing = getIntent().getBooleanExtra("to_choose", false);
        if (choosing) {
            setTitleRes(R.string.address_choose);
            // The manage toggle is added only in choosing mode, so plain manage mode has no edit
            // switch.
            setupManageButton();
        } else {
            setTitleRes(R.string.address_manage);
        }
        ButterKnife.bind(this);

        adapter = new AddressAdapter(this);
        adapter.setDeleteListener(this);
        // adapter modes: 0 normal, 1 editing, 2 choosing
        if (choosing) {
            adapter.setMode(2);
            // Marks the caller's current address as selected; 0 is used when no id was passed.
            adapter.setChosenId(getIntent().getLongExtra("chosen_id", 0L));
        }
        mListView.setAdapter(adapter);
        mRefreshLayout.setColorSchemeColors(ResourceHelper.getColorArray(R.array.ProgressColorArray));
        mRefreshLayout.setOnRefreshListener(this);
        mErrorView.setOnClickListener(this::onRetryClick);
        // This blocking indicator is dismissed by whichever callback of loadAddresses runs.
        showLoading(R.string.loading, true);

        loadAddresses();
    }

    void onRetryClick(View v) {
        // Only the network-failure state reloads; taps on the empty state (3) are ignored.
        if (1 == mErrorView.getState()) {
            showLoading(R.string.loading, true);
            loadAddresses();
        }
    }

    private void setupManageButton() {
        manageView = addTextMenuRes(R.string.manage);
        manageView.setTextColor(ContextCompat.getColor(this, R.color.toolbar_menu_text_color));
        manageView.setOnClickListener(this::onManageClick);
    }

    void onManageClick(View v) {
        editing = !editing;
        // Leaving editing returns the adapter to choosing mode when choosing, else to normal; the
        // analytics event fires only on entering editing.
        if (editing) {
            manageView.setText(R.string.complish);
            adapter.setMode(1);
            AnalyticsLog.logMessage("选择收货地址", "管理");
        } else {
            manageView.setText(R.string.manage);
            if (choosing) {
                adapter.setMode(2);
            } else {
                adapter.setMode(0);
            }
        }
        // A mode change alters how every row draws, so the whole list is rebound.
        adapter.notifyDataSetChanged();
    }

    @OnItemLongClick(R.id.address_list)
    protected boolean onItemLongClick(int position) {
        // Long-press delete works only in plain manage mode; returning true tells the ListView the
        // press was consumed.
        if (!choosing && !editing) {
            showDeleteDialog(adapter.getItem(position));
            return true;
        }
        return false;
    }

    @Override
    public void finish() {
        // Runs on every finish, including the back key and the row tap in onItemClick, so the
        // currently chosen address is returned whenever the list has loaded.
        if (choosing && loaded) {
            Intent result = new Intent();
            result.putExtra("activity_result", adapter.getChosenAddress());
            setResult(RESULT_OK, result);
        }
        super.finish();
    }

    private void showDeleteDialog(final Address address) {
        ListDialog.ListDialogBuilder builder = ListDialog.builder(this);
        // Deleting the default address gets its own warning text.
        if (address.isDefault()) {
            builder.setMessage(R.string.del_default_address_notice, Gravity.CENTER);
        } else {
            builder.setMessage(R.string.del_address_notice, Gravity.CENTER);
        }
        // Delete sits on the negative button and cancel on the positive one; both handlers dismiss
        // the dialog themselves.
        builder.setNegativeButton(R.string.delete, (dialog, which) -> onDeleteConfirm(address, dialog, which));
        builder.setPositiveButton(R.string.cancel, this::onDeleteCancel);
        builder.create().show();
    }

    void onDeleteConfirm(Address address, DialogInterface dialog, int which) {
        // The request starts before the dialog closes; its outcome arrives later in
        // deleteAddress's callbacks.
        deleteAddress(address);
        dialog.dismiss();
        if (choosing) {
            AnalyticsLog.logMessage("选择收货地址", "弹框删除");
        } else {
            AnalyticsLog.logMessage("管理地址", "删除地址");
        }
    }

    void onDeleteCancel(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (choosing) {
            AnalyticsLog.logMessage("选择收货地址", "弹框取消");
        } else {
            AnalyticsLog.logMessage("管理地址", "弹框删除");
        }
    }

    @OnItemClick(R.id.address_list)
    protected void onItemClick(int position) {
        // In choosing mode a tap selects the row and closes the screen, so finish() packs that
        // address; in editing or manage mode the tap opens the editor instead.
        if (choosing && !editing) {
            Address address = adapter.getItem(position);
            // The chosen id must be set before finish() so that getChosenAddress reflects this
            // row.
            adapter.setChosenId(address.id);
            finish();
            AnalyticsLog.logMessage("选择收货地址", "选择地址");
        } else {
            Intent intent = new Intent(this, AddressEditActivity.class);
            intent.putExtra("extra_address", adapter.getItem(position));
            // Request code 0 marks an edit; onActivityResult reloads on OK whatever the code.
            startActivityForResult(intent, 0);
            if (editing) {
                AnalyticsLog.logMessage("选择收货地址", "编辑");
            } else {
                AnalyticsLog.logMessage("管理地址", "点击地址");
            }
        }
    }

    @OnClick(R.id.address_add)
    protected void onNewClick(View view) {
        // Ten addresses is the cap: at that size a toast replaces the editor, and the analytics
        // event below is logged either way.
        if (adapter.getSize() == 10) {
            showToastRes(R.string.address_full);
        } else {
            Intent intent = new Intent(this, AddressEditActivity.class);
            // Request code 1 marks a new address.
            startActivityForResult(intent, 1);
        }
        if (choosing) {
            AnalyticsLog.logMessage("选择收货地址", "+新地址");
        } else {
            AnalyticsLog.logMessage("管理地址", "+新地址");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK from the editor, whether edit or new, reloads the full list; a cancel leaves the
        // list as it is.
        if (RESULT_OK == resultCode) {
            loadAddresses();
        }
    }

    private void loadAddresses() {
        RequestParams params = new RequestParams();
        // The list call sends no parameters; only the signature is added to the URL.
        String url = RequestSigner.buildSignedUrl(ApiUrls.addressList, params);
        new TypedApiRequest<List<Address>>(url, "addresses") {
            @Override
            protected void deliver(ApiResponse<List<Address>> response, ErrorCode errorCode) {
                // Both the initial blocking indicator and a pull-to-refresh spinner are cleared
                // before branching, so every path ends with no progress shown.
                dismissLoadingDialog();
                mRefreshLayout.setRefreshing(false);
                switch (errorCode) {
                    case SUCCESS:
                        loaded = true;
                        // A null or empty list still counts as loaded, but it shows the no-address
                        // state and hides the manage toggle because there is nothing to edit.
                        if (null == response.data || 0 == response.data.size()) {
                            mErrorView.setState(3).setImage((Drawable) null)
                                      .setTitle(R.string.address_none);
                            mRefreshLayout.setVisibility(View.GONE);
                            if (manageView != null) {
                                manageView.setVisibility(View.GONE);
                            }

                        } else {
                            if (manageView != null) {
                                manageView.setVisibility(View.VISIBLE);
                            }
                            mErrorView.setState(0);
                            mRefreshLayout.setVisibility(View.VISIBLE);
                        }
                        // The adapter is refreshed on both branches, so an empty result also
                        // clears rows shown earlier.
                        adapter.replaceItems(response.data);
                        adapter.notifyDataSetChanged();
                        break;

                    default:
                        // An error code shows the same no-address state as an empty list, but
                        // clears loaded so finish() returns no result.
                        loaded = false;
                        mErrorView.setState(3).setImage((Drawable) null)
                                  .setTitle(R.string.address_none);
                        mRefreshLayout.setVisibility(View.GONE);
                        if (manageView != null) {
                            manageView.setVisibility(View.GONE);
                        }
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                // Unlike an error code, a transport failure leaves the rows already in the adapter
                // untouched.
                loaded = false;
                dismissLoadingDialog();
                mRefreshLayout.setRefreshing(false);
                // State 1 is the tappable retry state handled by onRetryClick.
                mErrorView.setState(1);
                mRefreshLayout.setVisibility(View.GONE);
                if (manageView != null) {
                    manageView.setVisibility(View.GONE);
                }
            }
        }.executeWithTag(this);
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reuses the same load, and its deliver or onError stops the spinner.
        loadAddresses();
    }

    @Override
    public void onDelete(Address address) {
        // Called by the adapter's row delete control, giving the same confirmation as a long
        // press.
        showDeleteDialog(address);
    }

    private void deleteAddress(final Address address) {
        // The id is the only parameter; both callbacks dismiss this loading indicator.
        showLoading(R.string.loading, true);
        RequestParams params = new RequestParams();
        params.put("id", Long.valueOf(address.id));
        String url = RequestSigner.buildSignedUrl(ApiUrls.addressDelete, params);
        new RawApiRequest(url) {
            @Override
            protected void deliver(ApiResponse response, ErrorCode errorCode) {
                dismissLoadingDialog();
                switch (errorCode) {
                    case SUCCESS:
                        showToast(getString(R.string.del_address_ok));
                        // The row is removed locally instead of reloading the list.
                        adapter.removeItem(address);
                        adapter.notifyDataSetChanged();

                        // Deleting the last address switches to the no-address state as an empty
                        // load would, but loaded keeps its value.
                        if (adapter.isEmpty()) {
                            mRefreshLayout.setVisibility(View.GONE);
                            mErrorView.setState(3).setImage((Drawable) null)
                                      .setTitle(R.string.address_none);
                            if (manageView != null) {
                                manageView.setVisibility(View.GONE);
                            }
                        }

                        NotifyCountManager.getInstance().refreshCounts();

                        break;

                    // Any other code only closes the loading indicator, keeping the row and
                    // showing no message.
                    default:
                        break;
                }
            }

            @Override
            protected void onError(RequestError error) {
                // A transport failure keeps the row and shows a generic failure toast.
                showToastRes(R.string.error_failed);
                dismissLoadingDialog();
            }
        }.executeWithTag(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logged on every destroy, so the back event also fires when the screen closes after a
        // pick.
        if (choosing) {
            AnalyticsLog.logMessage("选择收货地址", "返回");
        } else {
            AnalyticsLog.logMessage("管理地址", "返回");
        }
    }
}
