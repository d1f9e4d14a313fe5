/*
 * Relays between the subject dialog view and its repository and holds no state of its own: each
 * call converts its input through the repository and hands the result straight to the view.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us.country_dialog_fragment;

import java.util.ArrayList;

import vsg.giniapps.com.data.network.entities.request_object.sign_up_request.SignUpRequest;
import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;

public class SubjectDialogPresenter implements SubjectDialogContract.Presenter{

    private SubjectDialogContract.View view;
    private SubjectDialogContract.Repository repository;
    public SubjectDialogPresenter(SubjectDialogContract.View view, SubjectDialogContract.Repository repository) {
        this.view = view;
        this.repository = repository;
    }

    @Override
    public void receiveSubjects(ArrayList<MessageSubjectComboResponse> subjectList) {
        // The view shows this array at picker indices 0 to length-1, and onDoneClicked later
        // receives that picker index as position.
        String[] subjects = repository.convertListToArray(subjectList);
        view.displaySubjects(subjects);
    }
    @Override
    public void onDoneClicked(SignUpRequest instanceSignUp, int position) {
        String subject = repository.getSubjectByPosition(instanceSignUp, position);
        view.displaySubjectChoose(subject);
    }
}
