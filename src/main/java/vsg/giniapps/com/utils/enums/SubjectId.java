/*
 * Maps three screen contexts to fixed integer subject ids 1 to 3, exposed through getSubjectId.
 */
package vsg.giniapps.com.utils.enums;

public enum SubjectId {
    NEIGHBORHOOD_DETAILS(1),
    AT_SHOW(2),
   MY_ACCOUNT (3);

    private int subjectId;

    SubjectId(int subjectId){
        this.subjectId = subjectId;
    }

    public int getSubjectId() {
        return subjectId;
    }
}
