/*
 * Turns the message subject list into display strings for a picker dialog and maps a picked
 * position back to a subject description. convertListToArray stores both the list and the array it
 * builds, so it must run before getSubjectByPosition.
 */
package vsg.giniapps.com.data.repositories.subject_dialog;

import java.util.List;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment.SubjectDialogContract;

public class subjectRepository implements SubjectDialogContract.Repository{

    private String [] subjectsToDisplay;
    private List<MessageSubjectComboResponse> subjects;

    @Override
    public String[] convertListToArray(List<MessageSubjectComboResponse> subjects) {

        // One slot per subject, in list order, so dialog position i shows subjects.get(i).
        String[] array = new String[subjects.size()];
        this.subjects = subjects;

        for (int i = 0; i < subjects.size(); i++) {
            array[i] = subjects.get(i).messageSubjectDesc;
        }

        subjectsToDisplay = array;
        return array;
    }

    @Override
    public String getSubjectByPosition(SignUpRequest signUpRequest, int currentPosition) {

        // currentPosition must lie within the array built last. The loop then checks the
        // description against the stored list. For example, position 2 of three subjects returns
        // the third description.
        String selectedSubject = subjectsToDisplay[currentPosition];

        for (MessageSubjectComboResponse subject : subjects) {
            if (subject.messageSubjectDesc.equals(selectedSubject)) {
                return selectedSubject;
            }
        }

        // An empty result means no subject matched. signUpRequest is left untouched: the contact
        // form maps the chosen description back to its id when it sends.
        return "";
    }


}
