/*
 * Sends each parking request of a page through one path. A method copies its arguments into a
 * command, and send wraps the command in a ParkRequest with its API path, response class and
 * REST_ID. All requests share one callback that forwards results to onComplete, onError and
 * onStateChanged. Because the callback is shared, a page tells replies apart only by
 * request.getId(). Nothing is validated here except three optional ids in requestParkingCard,
 * which are sent as null when not positive.
 */
package com.taltevo.android.vendor.modual.park;

import android.content.Context;

import com.taltevo.android.vendor.modual.park.rest.CreateParkingRechargeOrderCommand;
import com.taltevo.android.vendor.modual.park.rest.GetOpenCardInfoCommand;
import com.taltevo.android.vendor.modual.park.rest.ListParkingRechargeRatesCommand;
import com.taltevo.android.vendor.modual.park.rest.ParkRequest;
import com.taltevo.android.vendor.modual.park.rest.RequestCarVerificationCommand;
import com.taltevo.android.vendor.modual.park.rest.RequestParkingCardCommand;
import com.taltevo.android.volley.vendor.RequestHandler;
import com.taltevo.android.volley.vendor.RestCallback;
import com.taltevo.android.volley.vendor.RestRequestBase;
import com.taltevo.parking.rest.parking.AttachmentDescriptor;
import com.taltevo.parking.rest.parking.parking.ParkingCreateParkingRechargeGeneralOrderRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingGetOpenCardRequestInfoRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingListParkingRechargeRatesRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingRequestCarVerificationRestResponse;
import com.taltevo.parking.rest.parking.parking.ParkingRequestParkingCardRestResponse;
import com.taltevo.rest.RestResponseBase;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Sends the parking requests of a page. The page sends them ({@link #call}) and hears their results
 * through {@link #onComplete}, {@link #onError} and {@link #onStateChanged}; each request carries
 * one of the REST_ID_* ids.
 */
public abstract class ParkHandler extends RequestHandler {

    /**
     * These ids are how a page matches a reply to its request in the shared callback. Each value
     * is distinct, so the ids must stay unique when one is added.
     */
    public static final int REST_ID_REQUEST_PARKING_CARD = 2000;
    public static final int REST_ID_REQUEST_CAR_VERIFICATION = 2003;
    public static final int REST_ID_GET_OPEN_CARD_INFO = 2015;
    public static final int REST_ID_CREATE_RECHARGE_ORDER = 2033;
    public static final int REST_ID_LIST_RECHARGE_RATES = 1003;
    public static final int REST_ID_GET_OPEN_CARD_REQUEST_INFO = 9997;

    /**
     * One instance serves every request of this handler. Completion is always reported as handled
     * (true), while the error return is whatever the page's onError decides.
     */
    private final RestCallback mCallback = new RestCallback() {
        @Override
        public boolean onRestComplete(RestRequestBase request, RestResponseBase response) {
            onComplete(request, response);
            return true;
        }

        @Override
        public boolean onRestError(RestRequestBase request, int errCode, String errDesc) {
            return onError(request, errCode, errDesc);
        }

        @Override
        public void onRestStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
            onStateChanged(request, state);
        }
    };

    public ParkHandler(Context context) {
        super(context);
    }

    /**
     * State of a request: RUNNING, then DONE after its result, or QUIT when no answer came.
     */
    public void onStateChanged(RestRequestBase request, RestRequestBase.RestState state) {
    }

    /**
     * Every public method ends here. The id is set before the request is queued, so every
     * callback, including the first state change, can be matched to it.
     */
    private void send(int id, Object command, String api, Class<?> responseClazz) {
        ParkRequest request = new ParkRequest(getContext(), command, api, responseClazz);
        request.setId(id);
        request.setRestCallback(mCallback);
        call(request.call());
    }

    /**
     * The card an approved parking card application opens (price, dates, card type).
     */
    public void getOpenCardInfo(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        // This call and getOpenCardRequestInfoRequest send the same command. They differ only in
        // API path, id and response class, so a reply's class follows the method called.
        send(REST_ID_GET_OPEN_CARD_INFO, openCardCommand(parkingLotId, parkingCardRequestId, plateNumber, ownerId, addressId),
                ParkRequest.GET_OPEN_CARD_INFO, ParkingGetOpenCardInfoRestResponse.class);
    }

    /**
     * The card of a parking card application whose recharge is chosen from a rate list.
     */
    public void getOpenCardRequestInfoRequest(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        send(REST_ID_GET_OPEN_CARD_REQUEST_INFO, openCardCommand(parkingLotId, parkingCardRequestId, plateNumber, ownerId, addressId),
                ParkRequest.GET_OPEN_CARD_REQUEST_INFO, ParkingGetOpenCardRequestInfoRestResponse.class);
    }

    /**
     * Shared by both open-card lookups. Every argument, null included, is copied unchanged.
     */
    private static GetOpenCardInfoCommand openCardCommand(Long parkingLotId, Long parkingCardRequestId, String plateNumber, Long ownerId, Long addressId) {
        GetOpenCardInfoCommand command = new GetOpenCardInfoCommand();
        command.setParkingLotId(parkingLotId);
        command.setParkingCardRequestId(parkingCardRequestId);
        command.setPlateNumber(plateNumber);
        command.setOwnerId(ownerId);
        command.setAddressId(addressId);
        return command;
    }

    public void listParkingRechargeRates(Long parkingLotId, String cardNumber, String plateNumber, Byte plateColor, Long ownerId) {
        ListParkingRechargeRatesCommand command = new ListParkingRechargeRatesCommand();
        command.setParkingLotId(parkingLotId);
        // The card number travels in the command's cardNo field.
        command.setCardNo(cardNumber);
        command.setPlateNumber(plateNumber);
        command.setPlateColor(plateColor);
        command.setOwnerId(ownerId);
        send(REST_ID_LIST_RECHARGE_RATES, command, ParkRequest.LIST_PARKING_RECHARGE_RATES,
                ParkingListParkingRechargeRatesRestResponse.class);
    }

    /**
     * Creates the payment order of a recharge; the reply carries the order id and the pay page.
     *
     * @param cardRequestId the parking card application the order pays for, or null
     */
    public void createParkingRechargeOrder(Long parkingLotId, String plateNumber, Byte plateColor, String plateOwnerName,
                                           String phone, String cardNumber, String rateToken, String rateName,
                                           Integer monthCount, BigDecimal price, String orderType, Long cardRequestId,
                                           Long ownerId) {
        // Every argument is copied unchanged, nulls included. The phone becomes the plate owner's
        // phone, and cardRequestId ties the order to an application.
        CreateParkingRechargeOrderCommand command = new CreateParkingRechargeOrderCommand();
        command.setParkingLotId(parkingLotId);
        command.setPlateNumber(plateNumber);
        command.setPlateColor(plateColor);
        command.setPlateOwnerName(plateOwnerName);
        command.setPlateOwnerPhone(phone);
        command.setCardNumber(cardNumber);
        command.setRateToken(rateToken);
        command.setRateName(rateName);
        command.setMonthCount(monthCount);
        command.setPrice(price);
        command.setOrderType(orderType);
        command.setCardRequestId(cardRequestId);
        command.setOwnerId(ownerId);
        send(REST_ID_CREATE_RECHARGE_ORDER, command, ParkRequest.CREATE_PARKING_RECHARGE_GENERAL_ORDER,
                ParkingCreateParkingRechargeGeneralOrderRestResponse.class);
    }

    public void requestCarVerification(Long parkingLotId, String plateNumber, Byte plateColor, String plateOwnerName,
                                       List<AttachmentDescriptor> attachments, Byte verificationType, String carBrand,
                                       String carSerieName, Long carSerieId, Long ownerId) {
        RequestCarVerificationCommand command = new RequestCarVerificationCommand();
        command.setParkingLotId(parkingLotId);
        command.setPlateNumber(plateNumber);
        command.setPlateColor(plateColor);
        command.setPlateOwnerName(plateOwnerName);
        // The attachments are copied into a new list, so later changes to the caller's list do not
        // alter the queued command. A null list stays null.
        command.setAttachments(attachments == null ? null : new ArrayList<>(attachments));
        command.setVerificationType(verificationType);
        command.setCarBrand(carBrand);
        command.setCarSerieName(carSerieName);
        command.setCarSerieId(carSerieId);
        command.setOwnerId(ownerId);
        send(REST_ID_REQUEST_CAR_VERIFICATION, command, ParkRequest.REQUEST_CAR_VERIFICATION,
                ParkingRequestCarVerificationRestResponse.class);
    }

    /**
     * Applies for a parking card; the reply carries the flow case of the application.
     */
    public void requestParkingCard(Long parkingLotId, String plateNumber, Byte plateColor, String plateOwnerName,
                                   Long carSerieId, String carSerieName, String carBrand, String carColor,
                                   String cardTypeId, Long organizationId, String organizationName,
                                   Long addressId, String addressName, Long invoiceType,
                                   List<AttachmentDescriptor> attachments, String identityCard, Long ownerId,
                                   Long referId, String phone) {
        RequestParkingCardCommand command = new RequestParkingCardCommand();
        command.setParkingLotId(parkingLotId);
        command.setPlateNumber(plateNumber);
        command.setPlateColor(plateColor);
        command.setPlateOwnerName(plateOwnerName);
        // Zero or negative ids are sent as null rather than as values. For example, carSerieId 0
        // becomes null, while 15 stays 15. The same holds for organizationId and referId below.
        command.setCarSerieId(carSerieId != null && carSerieId > 0 ? carSerieId : null);
        command.setCarSerieName(carSerieName);
        command.setCarBrand(carBrand);
        command.setCarColor(carColor);
        command.setCardTypeId(cardTypeId);
        command.setOrganizationId(organizationId != null && organizationId > 0 ? organizationId : null);
        command.setOrganizationName(organizationName);
        command.setAddressId(addressId);
        command.setAddressName(addressName);
        command.setInvoiceType(invoiceType);
        // The list is copied as in requestCarVerification; null stays null.
        command.setAttachments(attachments == null ? null : new ArrayList<>(attachments));
        command.setIdentityCard(identityCard);
        command.setOwnerId(ownerId);
        command.setReferId(referId != null && referId > 0 ? referId : null);
        // The phone argument becomes the plate owner's phone.
        command.setPlateOwnerPhone(phone);
        send(REST_ID_REQUEST_PARKING_CARD, command, ParkRequest.REQUEST_PARKING_CARD,
                ParkingRequestParkingCardRestResponse.class);
    }
}
