/*
 * Sends a guest contact-us form to the server and loads the list of message subjects, keeping that
 * list so later lookups can map between subject descriptions and IDs. Both network calls are
 * enqueued asynchronously through Retrofit and report only success, or an error with an empty
 * message, through Interfaces.OnResult. fetchSubjectList must have succeeded before
 * getSubjectList, getSubjectId or getSubjectDesc can return real data, because all three read the
 * list it stores.
 */
package vsg.giniapps.com.data.repositories.contact_guest_uesr;

import android.support.annotation.NonNull;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import vsg.giniapps.com.data.network.ApiServerCalls;
import vsg.giniapps.com.data.network.entities.request_object.send_contact_us_guest_request.SendContactUsGuestRequest;
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.data.network.response.send_contact_us_guest.SendContactUsGuestResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.ui.screens.authentication.contact_us.ContactUsContract;
import vsg.giniapps.com.utils.enums.SubjectId;
import vsg.giniapps.com.utils.validation.Preconditions;

public class ContactUsRepository implements ContactUsContract.Repository{
    private ApiServerCalls apiServerCalls;
    /**
     * Set only by a successful fetchSubjectList and replaced as a whole by each later success;
     * null until then.
     */
    private List<MessageSubjectComboResponse> messageSubjectCombo;

    public ContactUsRepository(@NonNull ApiServerCalls apiServerCalls){
        this.apiServerCalls = Preconditions.checkNotNull(apiServerCalls);
    }


    @Override
    public void sendGuestContactDetails(int userID, String userName, String userEmail,
                                        String userPhoneNumber, String orgName,String orgPhoneNumber, String subjectDesc,
                                        int subjectID, int messageSubjectID, Interfaces.OnResult onResult) {
        SendContactUsGuestRequest sendContactUsGuestRequest = new
                SendContactUsGuestRequest(userID, userName, userEmail, userPhoneNumber, orgName,orgPhoneNumber,subjectDesc,
                        subjectID, messageSubjectID);
        apiServerCalls.sendGuestContactUs(sendContactUsGuestRequest).enqueue(new Callback<SendContactUsGuestResponse>() {
            @Override
            public void onResponse(@NonNull Call<SendContactUsGuestResponse> call,
                                   @NonNull Response<SendContactUsGuestResponse> response) {
                // Success is decided by the HTTP status alone; the response body is not read.
                if(response.isSuccessful()){
                    onResult.onSuccess();
                } else{
                    // Non-2xx replies and transport failures both report an empty message, so the
                    // caller cannot tell them apart.
                    onResult.onError("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<SendContactUsGuestResponse> call,
                                  @NonNull Throwable t) {
                onResult.onError("");
            }
        });
    }

    @Override
    public void fetchSubjectList(Interfaces.OnResult fetchSubjectsCallback) {
        apiServerCalls.messageSubjectCombo().enqueue(new Callback<List<MessageSubjectComboResponse>>() {
            @Override
            public void onResponse(@NonNull Call<List<MessageSubjectComboResponse>> call,
                                   @NonNull Response<List<MessageSubjectComboResponse>> response) {
                if(response.isSuccessful()){
                    // The body is stored as returned, with no copy or filtering.
                    messageSubjectCombo = response.body();
                    fetchSubjectsCallback.onSuccess();
                } else{
                    fetchSubjectsCallback.onError("");
                }
            }

            @Override
            public void onFailure(@NonNull Call<List<MessageSubjectComboResponse>> call,
                                  @NonNull Throwable t) {
                fetchSubjectsCallback.onError("");
            }
        });
    }

    @Override
    public List<MessageSubjectComboResponse> getSubjectList() {
        return messageSubjectCombo;
    }

    @Override
    public int getSubjectId(String subjectDesc) {
        // Requires a loaded list. The match is exact and case-sensitive, and the first hit wins:
        // with [{1,"General"},{2,"Billing"}], "Billing" gives 2 and "billing" gives 0.
        for (MessageSubjectComboResponse subject : messageSubjectCombo) {
            if (subject.messageSubjectDesc.equals(subjectDesc)) return subject.messageSubjectID;
        }
        return 0;
    }

    @Override
    public String getSubjectDesc(SubjectId subjectId) {
        // An empty string is returned both when no list is loaded and when no subject has the
        // enum's ID.
        String messageSubjectDesc = "";
        if (messageSubjectCombo!= null) {
            for (MessageSubjectComboResponse subjectComboResponse : messageSubjectCombo) {
                // The server ID is compared with the enum's value, and the break keeps the first
                // matching entry.
                if(subjectComboResponse.messageSubjectID == subjectId.getSubjectId()){

                    messageSubjectDesc = subjectComboResponse.messageSubjectDesc;
                    break;
                }
            }
        }
        return messageSubjectDesc;
    }
}
