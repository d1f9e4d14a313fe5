/*
 * Drives the contact-us form. start prefills fields for sources other than the welcome screen,
 * disables navigation, and dims the form behind a loader while the subject list is fetched; on
 * success it picks a default subject by source. Every field change re-runs all six validators to
 * gate navigation. Focus loss checks a single field and shows its error only when the text is
 * non-empty and invalid. Submit sends the form with a fixed combo id and source, and both outcomes
 * restore the loader and dimming state.
 */
package vsg.giniapps.com.ui.screens.authentication.contact_us;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.List;

import org.jetbrains.annotations.NotNull;

import vsg.giniapps.com.data.network.response.message_subject_combo.MessageSubjectComboResponse;
import vsg.giniapps.com.ui.base.Interfaces;
import vsg.giniapps.com.utils.enums.ContactUsSource;
import vsg.giniapps.com.utils.enums.SubjectId;
import vsg.giniapps.com.utils.validation.Preconditions;

public class ContactUsPresenter implements ContactUsContract.Presenter {

    private ContactUsContract.View view;
    private ContactUsContract.Repository contactGuestRepository;
    /**
     * Declared with the concrete class rather than the ContactUsValidator interface, so the
     * constructor requires a ContactUsValidatorImpl.
     */
    private ContactUsValidatorImpl contactUsValidator;

    /**
     * Each dependency goes through Preconditions.checkNotNull before it is stored.
     */
    public ContactUsPresenter(@NonNull ContactUsContract.View view, @NonNull ContactUsContract.Repository contactGuestRepository, @NonNull ContactUsValidatorImpl contactUsValidator) {
        this.view = Preconditions.checkNotNull(view);
        this.contactGuestRepository = Preconditions.checkNotNull(contactGuestRepository);
        this.contactUsValidator = Preconditions.checkNotNull(contactUsValidator);
    }

    @Override
    public void start() {
        view.init();
        // The welcome source leaves every field blank. Any other source gets the login background
        // plus company, contact and email prefill, and a brief text only for the three sources
        // listed below.
        if (!(view.getSourceActivity() == ContactUsSource.WELCOME_ACTIVITY)) {
            view.setLoginBackground();
            view.setCompanyName();
            view.setContactName();
            view.setEmail();


            switch (view.getSourceActivity()) {
                case AT_SHOW_ACTIVITY:
                    view.setTypeSomethingExhibitionBrief();
                    break;
                case NEIGHBORHOOD_DETAILS_ACTIVITY:
                    view.setTypeSomethingScheduleABrief();
                    break;
                case MY_ACCOUNT_ACTIVITY:
                    view.setTypeSomethingImproveSecurityRating();
                    break;
            }
        }

        // Until the subject list arrives, navigation is disabled and the form is dimmed behind the
        // loader. A failed fetch clears the loader and dimming and tells the user.
        view.disableToNavigate();
        view.setListeners();
        view.halfAlpha();
        view.startLoader();
        contactGuestRepository.fetchSubjectList(new Interfaces.OnResult() {
            @Override
            public void onSuccess() {
                // Listeners are installed again once the subject list is available.
                view.setListeners();
                view.stopLoader();
                view.cancelAlpha();

                // The default subject follows the source; for example, MY_ACCOUNT_ACTIVITY fills
                // the text for SubjectId.MY_ACCOUNT. Any other source leaves the subject empty, so
                // isSubjectValid stays false until the user picks one.
                switch (view.getSourceActivity()) {
                    case AT_SHOW_ACTIVITY:
                        view.setSubjectDesc(contactGuestRepository.getSubjectDesc(SubjectId.AT_SHOW));
                        break;
                    case NEIGHBORHOOD_DETAILS_ACTIVITY:
                        view.setSubjectDesc(contactGuestRepository.getSubjectDesc(SubjectId.NEIGHBORHOOD_DETAILS));
                        break;
                    case MY_ACCOUNT_ACTIVITY:
                        view.setSubjectDesc(contactGuestRepository.getSubjectDesc(SubjectId.MY_ACCOUNT));
                        break;
                }
            }

            @Override
            public void onError(@NotNull String errorMessage) {
                // Navigation stays disabled, because only onContactFieldChange turns it back on.
                view.stopLoader();
                view.cancelAlpha();
                view.errorContactUs();
            }
        });
    }

    @Override
    public void onSubjectClicked() {
        List<MessageSubjectComboResponse> subjectList = contactGuestRepository.getSubjectList();
        // Null until the fetch succeeds; the picker needs the list.
        if (subjectList != null) view.showSubjectPicker(subjectList);
    }

    @Override
    public void onContactFieldChange(String typeSomething, String companyName, String contactName, String phone, String emailAddress,
                                     String subject) {
        // All six checks run on every change. If every field is valid but the subject is empty,
        // isSubjectValid alone still disables navigation.
        boolean isTypeSomethingValid = contactUsValidator.isTypeSomethingValid(typeSomething);
        boolean isCompanyNameValid = contactUsValidator.isCompanyNameValid(companyName);
        boolean isContactNameValid = contactUsValidator.isContactNameValid(contactName);
        boolean isPhoneNumberValid = contactUsValidator.isPhoneNumberValid(phone);
        boolean isEmailValid = contactUsValidator.isEmailValid(emailAddress);
        boolean isSubjectValid = contactUsValidator.isSubjectValid(subject);

        // When everything is valid, all field errors set by the focus handlers are cleared. When
        // anything is invalid, navigation is only disabled and the errors are left as they were.
        if (isTypeSomethingValid && isCompanyNameValid && isContactNameValid && isPhoneNumberValid && isEmailValid && isSubjectValid) {
            view.enableToNavigate();
            view.hideTypeSomethingError();
            view.hideCompanyError();
            view.hideContactNameError();
            view.hidePhoneError();
            view.hideEmailError();
            view.enableToNavigate();
        } else {
            view.disableToNavigate();
        }
    }

    @Override
    public void onSubmitClicked(String companyName, String contactName, String phone, String emailAddress, String typeSomething, String subject) {
        // The keyboard is closed and the form is dimmed behind the loader for the whole request.
        view.closeSoftKeyboard();
        view.startLoader();
        view.halfAlpha();
        // The combo id is 0, the subject string is empty, the chosen subject goes by its id, and
        // the message source is 1 on every submit.
        contactGuestRepository.sendGuestContactDetails(0, companyName, contactName, phone, emailAddress, typeSomething, "", contactGuestRepository.getSubjectId(subject), 1,
                new Interfaces.OnResult() {
                    @Override
                    public void onSuccess() {
                        // Only success hides the form; on error the form stays filled so the user
                        // can submit again.
                        view.showSuccessContactUs();
                        view.hideContactUsLayout();
                        view.stopLoader();
                        view.cancelAlpha();
                    }

                    @Override
                    public void onError(@NotNull String errorMessage) {
                        view.stopLoader();
                        view.cancelAlpha();
                        view.errorContactUs();
                    }
                });
    }

    @Override
    public void onEmailFocusChanged(String emailAddress) {
        // The focus handlers below validate one field at a time and hand the text to the shared
        // three-way rule in the handle methods.
        handleEmailValidation(emailAddress, contactUsValidator.isEmailValid(emailAddress));
    }

    @Override
    public void onPhoneFocusChanged(String phone) {
        handlePhoneNumberValidation(phone, contactUsValidator.isPhoneNumberValid(phone));
    }


    @Override
    public void onContactFocusChanged(String contact) {
        handleContactNameValidation(contact, contactUsValidator.isContactNameValid(contact));
    }


    @Override
    public void onCompanyFocusChanged(String company) {
        handleCompanyNameValidation(company, contactUsValidator.isCompanyNameValid(company));
    }

    @Override
    public void onTypeSomethingFocusChanged(String typeSomething) {
        handleTypeSomethingValidation(typeSomething, contactUsValidator.isTypeSomethingValid(typeSomething));
    }

    /**
     * Valid text hides the error, and so does empty text, so a field that was never filled shows
     * no error when it loses focus. Only non-empty text that fails validation shows the error.
     */
    private void handleEmailValidation(String text, boolean isValid) {
        if (isValid) {
            view.hideEmailError();
        } else if (TextUtils.isEmpty(text)) {
            view.hideEmailError();
        } else {
            view.showEmailError();
        }
    }

    /**
     * Same rule for the phone field: an empty field hides the error even though isPhoneNumberValid
     * rejects it.
     */
    private void handlePhoneNumberValidation(String text, boolean isValid) {
        if (isValid) {
            view.hidePhoneError();
        } else if (TextUtils.isEmpty(text)) {
            view.hidePhoneError();
        } else {
            view.showPhoneError();
        }
    }

    /**
     * Same rule for the contact name.
     */
    private void handleContactNameValidation(String text, boolean isValid) {
        if (isValid) {
            view.hideContactNameError();
        } else if (TextUtils.isEmpty(text)) {
            view.hideContactNameError();
        } else {
            view.showContactNameError();
        }
    }

    /**
     * Same rule for the company name.
     */
    private void handleCompanyNameValidation(String text, boolean isValid) {
        if (isValid) {
            view.hideCompanyError();
        } else if (TextUtils.isEmpty(text)) {
            view.hideCompanyError();
        } else {
            view.showCompanyError();
        }
    }

    /**
     * Same rule for the free-text message field.
     */
    private void handleTypeSomethingValidation(String text, boolean isValid) {
        if (isValid) {
            view.hideTypeSomethingError();
        } else if (TextUtils.isEmpty(text)) {
            view.hideTypeSomethingError();
        } else {
            view.showTypeSomethingError();
        }
    }

    @Override
    public void onBackArrowClicked() {
        // Closing is left to the view; this presenter keeps nothing that needs clearing.
        view.closeScreen();
    }
}
