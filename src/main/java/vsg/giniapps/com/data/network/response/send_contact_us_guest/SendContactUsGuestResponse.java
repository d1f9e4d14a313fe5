package vsg.giniapps.com.data.network.response.send_contact_us_guest;

import vsg.giniapps.com.data.network.response.contact_us.ContactUsResponse;

/**
 * The guest message as stored by the server: the same fields as a logged-in user's message.
 */
public class SendContactUsGuestResponse extends ContactUsResponse {
}
