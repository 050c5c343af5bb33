/*
 * Lists the stored cards by name in a ListView, or shows an empty page when there are none.
 * showCards reads the list from CardPreferences and rebuilds the names and the adapter; it runs
 * once the view exists and again on main-thread event-bus events. The fragment is registered with
 * the event bus from onCreate to onDestroy, so events can arrive before the view exists, and
 * showCards guards against that. A scan event shows the scan result dialog, but only while the
 * fragment is resumed.
 */
package com.taltevo.android.vendor.modual.card;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.taltevo.android.R;
import com.taltevo.android.base.BaseFragment;
import com.taltevo.android.nirvana.base.UiProgress;
import com.taltevo.android.sdk.message.core.SmartCardMessageHandler;
import com.taltevo.android.vendor.modual.card.event.CardCollectionEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateSmartCardFuncEvent;
import com.taltevo.android.vendor.modual.card.event.UpdateUserConfigEvent;
import com.taltevo.rest.smartcard.dto.SmartCardScanOnlineMessageDTO;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The user's cards: the smart card and the extension cards, in the user's order, as kept in
 * {@link CardPreferences}; tapping one opens the smart card page. The list is read again when the
 * user config, the card collection or a card function changed, and a scan of the user's code
 * shows its result.
 */
public class SmartCardFragment extends BaseFragment {

    /**
     * Refilled in place on each showCards; the click handler does not read it.
     */
    private final List<CardModel> mCards = new ArrayList<>();
    private ListView mLvCards;
    private UiProgress mProgress;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check keeps a second onCreate on the same instance from registering twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_index_list_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle(SmartCardUtils.getSmartCardName());
        mLvCards = view.findViewById(R.id.lv_items);
        mLvCards.setOnItemClickListener((parent, v, position, id) ->
                SmartCardActivity.actionActivity(requireContext(), new Bundle()));
        mProgress = new UiProgress(getContext(), null);
        mProgress.attach((FrameLayout) view.findViewById(R.id.fl_container), view.findViewById(R.id.ll_content));
        showCards();
    }

    private void showCards() {
        // Events can arrive before onViewCreated or while the fragment is detached; without a list
        // or a context there is nothing to draw.
        if (mLvCards == null || getContext() == null) {
            return;
        }
        mCards.clear();
        List<CardModel> cards = CardPreferences.getCardList();
        if (cards != null) {
            mCards.addAll(cards);
        }
        List<String> names = new ArrayList<>();
        for (CardModel card : mCards) {
            // A card with no standalone handler gets a null name here.
            String name = card.getStandaloneHandler() == null ? null : card.getStandaloneHandler().getTitle();
            // The smart card, and any card whose title is null or empty, is shown under the smart
            // card name.
            names.add(card.getCardType() == CardModel.TYPE_SMART_CARD || TextUtils.isEmpty(name)
                    ? SmartCardUtils.getSmartCardName() : name);
        }
        // A new adapter on every call instead of updating the old one, so the rows always match
        // the names just read.
        mLvCards.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, names));
        // The empty page is shown only when the stored list is null or has no cards.
        if (mCards.isEmpty()) {
            mProgress.loadingSuccessButEmpty(R.drawable.uikit_blankpage_empty_icon, getString(R.string.smart_card_empty), null);
        } else {
            mProgress.loadingSuccess();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateUserConfigEvent(UpdateUserConfigEvent event) {
        showCards();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCardCollectionEvent(CardCollectionEvent event) {
        showCards();
    }

    /**
     * The user's code was scanned: the result is shown while the page is in front.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScanSmartCardEvent(SmartCardMessageHandler.ScanSmartCardEvent event) {
        SmartCardScanOnlineMessageDTO message = event == null ? null : event.getMessageDTO();
        // Because of isResumed, no dialog appears while the fragment is paused or stopped; the
        // scan is then dropped, not queued.
        if (message != null && isResumed()) {
            SmartCardScanResultDialog.showDialog(getActivity(), message.getSmartCardScanResultDTO());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateSmartCardFuncEvent(UpdateSmartCardFuncEvent event) {
        showCards();
    }
}
