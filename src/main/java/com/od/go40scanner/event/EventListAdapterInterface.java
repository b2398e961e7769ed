/*
 * Callbacks from event list rows to their host; the shown adapter calls only
 * gotoAttendeeDetailActivity, passing the tapped event's id.
 */
package com.od.go40scanner.event;

public interface EventListAdapterInterface {

    public void showImage(String imageURL);

    public void gotoNFCOPActivity(String id, String boothId);

    public void gotoAttendeeListActivity(String id);

    public void gotoAttendeeDetailActivity(String id);

}
