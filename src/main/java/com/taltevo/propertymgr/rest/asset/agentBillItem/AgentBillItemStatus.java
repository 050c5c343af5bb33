/*
 * Maps the Byte codes 0, 1 and 2 to the three lifecycle constants, and back.
 */
package com.taltevo.propertymgr.rest.asset.agentBillItem;

import com.taltevo.util.StringHelper;

public enum AgentBillItemStatus{

        INACTIVE((byte)0), EPHEMERAL((byte)1), ACTIVE((byte)2);

        private Byte code;
        private AgentBillItemStatus(Byte code){
            this.code = code;
        }

        public Byte getCode(){
            return this.code;
        }

        /**
         * A null code returns null before the scan; otherwise equals compares by value, so any
         * Byte 2 matches ACTIVE, and an unknown code such as 5 gives null.
         */
        public static AgentBillItemStatus fromCode(Byte code){
            if(code != null){
                for(AgentBillItemStatus a : AgentBillItemStatus.values()){
                    if(a.getCode().equals(code)){
                        return a;
                    }
                }
            }
            return null;
        }
        @Override
        public String toString() {
            return StringHelper.toJsonString(this);
        }
    }
