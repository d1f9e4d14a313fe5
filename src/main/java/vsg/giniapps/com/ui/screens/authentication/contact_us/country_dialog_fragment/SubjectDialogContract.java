/*
 * Declares the three roles of the subject picker dialog. The view shows an array of subject labels
 * and the chosen subject. The presenter receives the list and the done click. The repository turns
 * the list and a picker position into strings.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment;

import java.util.ArrayList;
import java.util.List;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;

public interface SubjectDialogContract {
    interface View{
        void displaySubjects(String[] subjects);
        void displaySubjectChoose(String subject);
    }
    interface Presenter{
        void receiveSubjects(ArrayList<MessageSubjectComboResponse> subjectList);
        void onDoneClicked(SignUpRequest instanceSignUp, int position);
    }
    interface Repository{
        String[] convertListToArray(List<MessageSubjectComboResponse> subjectList);
        String getSubjectByPosition(SignUpRequest instanceSignUp, int position);
    }
}
