/*
 * MVP contract for the guest contact-us form. The presenter drives View through small calls: error
 * show and hide for each field, loader and dimming, enabling navigation and the subject picker.
 * Presenter receives the current text of every field on each change and on submit, and single
 * fields on focus loss. Repository fetches the subject list asynchronously and then serves it
 * through getSubjectList, getSubjectDesc and getSubjectId. getSourceActivity decides which fields
 * are prefilled and which subject is chosen by default.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

import java.util.List;

import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.ui.base.BasePresenter;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.utils.enums.ContactUsSource;
import vsg.giniapps.com.utils.enums.SubjectId;

public interface ContactUsContract {
    interface View {
        void init();

        void setLoginBackground();

        void setCompanyName();

        void setContactName();

        void setEmail();

        void setSubjectDesc(String subjectDesc);

        void setTypeSomethingExhibitionBrief();

        void setTypeSomethingScheduleABrief();

        void setTypeSomethingImproveSecurityRating();

        void setListeners();

        void cancelAlpha();

        void hideCompanyError();

        void hideContactNameError();

        void hidePhoneError();

        void hideEmailError();

        void showSubjectPicker(List<MessageSubjectComboResponse> subjectList);

        void hideTypeSomethingError();

        void closeSoftKeyboard();

        void startLoader();

        void stopLoader();

        void showSuccessContactUs();

        void errorContactUs();

        void hideContactUsLayout();

        void showCompanyError();

        void showContactNameError();

        void showEmailError();

        void showPhoneError();

        void showTypeSomethingError();

        void enableToNavigate();

        void disableToNavigate();

        /**
         * The presenter reads this in start and again when the subject fetch succeeds, to choose
         * the prefill, the brief text and the default subject.
         */
        ContactUsSource getSourceActivity();

        void closeScreen();

        void halfAlpha();
    }

    interface Presenter extends BasePresenter {


        void onSubjectClicked();

        /**
         * typeSomething comes first here but fifth in onSubmitClicked, so each caller must keep
         * its own argument order.
         */
        void onContactFieldChange(String typeSomething, String companyName, String contactName, String phone, String emailAddress, String subject);

        void onSubmitClicked(String companyName, String contactName, String phone, String emailAddress, String typeSomething, String subject);

        void onEmailFocusChanged(String emailAddress);

        void onPhoneFocusChanged(String phone);

        void onContactFocusChanged(String contact);

        void onCompanyFocusChanged(String companyName);

        void onTypeSomethingFocusChanged(String typeSomething);

        void onBackArrowClicked();
    }

    interface Repository {
        /**
         * May return null before fetchSubjectList succeeds; the presenter then skips the picker.
         */
        List<MessageSubjectComboResponse> getSubjectList();

        String getSubjectDesc(SubjectId subjectId);

        /**
         * The presenter converts the chosen subject's text to its id with this at submit time, so
         * it depends on the fetched list.
         */
        int getSubjectId(String subjectDesc);

        /**
         * Reports through OnResult only; the fetched list is read back later through the getters
         * above.
         */
        void fetchSubjectList(Interfaces.OnResult onResult);

        /**
         * Argument order matters: firstName receives the contact name. The presenter passes 0 for
         * messageSubjectComboId, "" for subject, the chosen subject's id for messageTypeId (sent as
         * messageSubjectID) and 1 for messageSourceId (sent as messageStatusID).
         */
        void sendGuestContactDetails(int messageSubjectComboId, String companyName, String firstName, String phoneNumber, String email, String something,
                                     String subject, int messageTypeId, int messageSourceId, Interfaces.OnResult onResult);
    }
}
