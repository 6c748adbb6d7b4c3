/*
 * Declares storage of trip attachments that can be deleted by slug or all at once, plus two
 * lookups, by itinerary slug or of past-trip attachments, that report through a list callback.
 */
package com.telvetia.pririlin.data.local.attachments;

import com.telvetia.pririlin.data.model.trips.AttachmentDataWithTripId;
import com.telvetia.pririlin.data.model.trips.TripCity;
import com.telvetia.pririlin.data.model.trips.TripItineraryManualPlaceAttachment;

import java.util.ArrayList;
import java.util.List;

public interface AttachmentDataSource {

	interface GetAllAttachmentsCallBack {
		void onGetAllAttachments(ArrayList<AttachmentDataWithTripId> list);
	}

	/**
	 * Each attachment in the list is stored against the same trip city and itinerary slug.
	 */
	void addAttachments(TripCity tripCity, List<TripItineraryManualPlaceAttachment> tripItineraries, String itinerarySlug);

	void deleteAllAttachments();

	void deleteAttachments(String slug);

	void deleteAttachments(ArrayList<AttachmentDataWithTripId> list);

	void getAllAttachmentsForMeeting(GetAllAttachmentsCallBack getAllAttachmentsCallBack, String itineraryslug);

	void getAllPastAttachments(GetAllAttachmentsCallBack getAllAttachmentsCallBack);
}
