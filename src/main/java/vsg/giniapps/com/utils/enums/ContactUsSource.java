/*
 * Lists the five screens a contact-us request can start from, each with an int code 0 to 4; the
 * codes happen to match declaration order, but reordering keeps each stored value.
 */
package vsg.giniapps.com.utils.enums;

public enum ContactUsSource {
    WELCOME_ACTIVITY(0),
    HOME_ACTIVITY(1),
    AT_SHOW_ACTIVITY(2),
    NEIGHBORHOOD_DETAILS_ACTIVITY(3),
    MY_ACCOUNT_ACTIVITY(4);

    private int contactUsSource;

    ContactUsSource(int contactUsSource){
        this.contactUsSource = contactUsSource;
    }

    public int getContactUsSource() {
        return contactUsSource;
    }
}
