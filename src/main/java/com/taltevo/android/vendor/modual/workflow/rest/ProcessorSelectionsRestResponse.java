package com.taltevo.android.vendor.modual.workflow.rest;

import com.taltevo.rest.RestResponseBase;

import java.util.List;

/**
 * Reply listing what a button lets the user choose as the next processors: selections (groups)
 * with the people in them.
 */
public class ProcessorSelectionsRestResponse extends RestResponseBase {

    private List<Selection> response;

    public List<Selection> getResponse() {
        return response;
    }

    public void setResponse(List<Selection> response) {
        this.response = response;
    }

    /** A selection (or, without members, one person or group) to choose. */
    public static class Selection {
        private Long id;
        private String selectionName;
        /** FlowEntityType code. */
        private String flowEntityType;
        private List<Member> members;

        public Long getId() {
            return id;
        }

        public String getSelectionName() {
            return selectionName;
        }

        public String getFlowEntityType() {
            return flowEntityType;
        }

        public List<Member> getMembers() {
            return members;
        }
    }

    /** A person of a selection. */
    public static class Member {
        private Long id;
        private Long userId;
        private String userName;

        public Long getId() {
            return id;
        }

        public Long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }
    }
}
