package com.taltevo.android.vendor.modual.card.module;

import com.taltevo.android.vendor.modual.card.CardPreferences;
import com.taltevo.rest.user.GetUserConfigAfterStartupResponse;
import com.taltevo.rest.user.SmartCardHandler;
import com.taltevo.rest.user.SmartCardInfo;

import java.util.List;

/**
 * Finds the business behind a card handler. A card keeps a copy of its handler from when the card
 * list was saved; the business data in it (e.g. an access key) may have been renewed since, so the
 * current handler of the same business is taken from the latest user config.
 */
public final class SmartCardModuleController {

    private SmartCardModuleController() {
    }

    /**
     * The current handler of {@code handler}'s business (same title) from the latest user config,
     * or {@code handler} itself when the config has none; null for a null handler.
     *
     * @param isSmartCard whether the handler is a part of the smart card (its data goes into the
     *                    combined card code) rather than a card of its own; a part without data is
     *                    left out, so null is returned for it.
     */
    public static SmartCardHandler getBusinessHandler(SmartCardHandler handler, boolean isSmartCard) {
        if (handler == null) {
            return null;
        }
        SmartCardHandler current = findCurrent(handler.getTitle());
        SmartCardHandler result = current != null ? current : handler;
        if (isSmartCard && (result.getData() == null || result.getData().isEmpty())) {
            return null;
        }
        return result;
    }

    private static SmartCardHandler findCurrent(String title) {
        if (title == null) {
            return null;
        }
        GetUserConfigAfterStartupResponse config = CardPreferences.getUserConfig();
        SmartCardInfo info = config != null ? config.getSmartCardInfo() : null;
        List<SmartCardHandler> handlers = info != null ? info.getSmartCardHandlers() : null;
        if (handlers == null) {
            return null;
        }
        for (SmartCardHandler candidate : handlers) {
            if (candidate != null && title.equals(candidate.getTitle())) {
                return candidate;
            }
        }
        return null;
    }
}
