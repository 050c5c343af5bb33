/*
 * Gathers everything needed to fill one contract template into a single object. It holds the
 * contract's scope (category, owner, community, organization, namespace), the contract detail in
 * two forms, the main and third customer, resident, bank account, form values, charging items with
 * their changes, and the bill item maps. Every field is read and written only through plain
 * accessors, with no checks or defaults, so each getter returns null until its setter has run.
 * Maps and DTOs are stored as the references passed in.
 */
package com.taltevo.propertymgr.rest.contract.template.word;

import com.taltevo.propertymgr.rest.asset.PaymentExpectancyDTO;
import com.taltevo.propertymgr.rest.contract.ContractDetailDTO;
import com.taltevo.propertymgr.rest.contract.chargingitem.ContractChargingChangeDTO;
import com.taltevo.propertymgr.rest.contract.chargingitem.ContractChargingItemDTO;
import com.taltevo.propertymgr.rest.contract.v2.sign.ContractDetailV2DTO;
import com.taltevo.rest.generalformv2.GeneralFormValueDTO;
import com.taltevo.spacebase.rest.customer.dto.CrmResidentDTO;
import com.taltevo.spacebase.rest.customer.dto.CrmV2EnterpriseDTO;
import com.taltevo.spacebase.rest.customer.dto.CrmV2IndividualDTO;
import com.taltevo.spacebase.rest.customer.dto.CustomerBankAccountDTO;
import com.taltevo.util.StringHelper;

import java.util.Map;

public class FullContractTemplateDTO {
    private Long categoryId;
    private String ownerType;
    private Long ownerId;
    private Long communityId;
    private Long orgId;
    private Integer namespaceId;
    /**
     * Apartment details keyed by Long. The setter stores the caller's map itself, not a copy, so
     * the caller's later changes show up here.
     */
    private Map<Long, ApartmentDetailDTO> apartmentsDetails;
    /**
     * There are slots for both the original and the V2 contract detail. Nothing here requires
     * either one or keeps the two consistent.
     */
    private ContractDetailDTO contractDetailDTO;
    /**
     * The main customer can take an enterprise shape or an individual shape, and nothing here
     * stops both from being set.
     */
    private CrmV2EnterpriseDTO enterpriseCustomerDTO;
    private CrmV2IndividualDTO individualCustomerDTO;
	/**
	 * The third customer has the same pair of shapes and reuses the main customer's DTO classes.
	 */
	private CrmV2EnterpriseDTO enterpriseThirdCustomerDTO;
	private CrmV2IndividualDTO individualThirdCustomerDTO;
    private ContractDetailV2DTO contractDetailV2DTO;
    private GeneralFormValueDTO generalFormValueDTO;
    /**
     * These four maps have no access modifier, so classes in this package can read or replace them
     * without going through the accessors.
     */
    Map<String, ContractChargingItemDTO> contractChargingItemKey ;
    /**
     * Keyed by String like the charging item map, but it holds change records.
     */
    Map<String,ContractChargingChangeDTO> contractChargingItemChangeKey ;
    /**
     * Bill items and agent bill items are kept in separate maps, both keyed by Long.
     */
    Map<Long, PaymentExpectancyDTO> contractBillItems;
    Map<Long, PaymentExpectancyDTO> contractAgentBillItems;
	private CustomerBankAccountDTO customerBankAccountDTO;
	private CrmResidentDTO resident;
	/**
	 * A single charging item, kept apart from the keyed charging item map.
	 */
	private ContractChargingItemDTO chargingItemDTO;
    public CustomerBankAccountDTO getCustomerBankAccountDTO() {
        return customerBankAccountDTO;
    }

    public void setCustomerBankAccountDTO(CustomerBankAccountDTO customerBankAccountDTO) {
        this.customerBankAccountDTO = customerBankAccountDTO;
    }


    public ContractChargingItemDTO getChargingItemDTO() {
        return chargingItemDTO;
    }

    public void setChargingItemDTO(ContractChargingItemDTO chargingItemDTO) {
        this.chargingItemDTO = chargingItemDTO;
    }

    public CrmResidentDTO getResident() {
        return resident;
    }

    public void setResident(CrmResidentDTO resident) {
        this.resident = resident;
    }

	public Map<Long, PaymentExpectancyDTO> getContractBillItems() {
		return contractBillItems;
	}

	public void setContractBillItems(Map<Long, PaymentExpectancyDTO> contractBillItems) {
		this.contractBillItems = contractBillItems;
	}

	public GeneralFormValueDTO getGeneralFormValueDTO() {
        return generalFormValueDTO;
    }

    public void setGeneralFormValueDTO(GeneralFormValueDTO generalFormValueDTO) {
        this.generalFormValueDTO = generalFormValueDTO;
    }

    public Map<String, ContractChargingItemDTO> getContractChargingItemKey() {
        return contractChargingItemKey;
    }

    public void setContractChargingItemKey(Map<String, ContractChargingItemDTO> contractChargingItemKey) {
        this.contractChargingItemKey = contractChargingItemKey;
    }

    public Map<String, ContractChargingChangeDTO> getContractChargingItemChangeKey() {
        return contractChargingItemChangeKey;
    }

	public Map<Long, PaymentExpectancyDTO> getContractAgentBillItems() {
		return contractAgentBillItems;
	}

	public void setContractAgentBillItems(Map<Long, PaymentExpectancyDTO> contractAgentBillItems) {
		this.contractAgentBillItems = contractAgentBillItems;
	}

	public void setContractChargingItemChangeKey(Map<String, ContractChargingChangeDTO> contractChargingItemChangeKey) {
        this.contractChargingItemChangeKey = contractChargingItemChangeKey;
    }

    public Map<Long, ApartmentDetailDTO> getApartmentsDetails() {
        return apartmentsDetails;
    }

    public void setApartmentsDetails(Map<Long, ApartmentDetailDTO> apartmentsDetails) {
        this.apartmentsDetails = apartmentsDetails;
    }

    public Integer getNamespaceId() {
        return namespaceId;
    }

    public void setNamespaceId(Integer namespaceId) {
        this.namespaceId = namespaceId;
    }

    public Long getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(Long categoryId) {
        this.categoryId = categoryId;
    }

    public Long getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(Long ownerId) {
        this.ownerId = ownerId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(String ownerType) {
        this.ownerType = ownerType;
    }

    public Long getCommunityId() {
        return communityId;
    }

    public void setCommunityId(Long communityId) {
        this.communityId = communityId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public ContractDetailDTO getContractDetailDTO() {
        return contractDetailDTO;
    }

    public void setContractDetailDTO(ContractDetailDTO contractDetailDTO) {
        this.contractDetailDTO = contractDetailDTO;
    }

    public CrmV2EnterpriseDTO getEnterpriseCustomerDTO() {
        return enterpriseCustomerDTO;
    }

    public void setEnterpriseCustomerDTO(CrmV2EnterpriseDTO enterpriseCustomerDTO) {
        this.enterpriseCustomerDTO = enterpriseCustomerDTO;
    }

    public CrmV2IndividualDTO getIndividualCustomerDTO() {
        return individualCustomerDTO;
    }

    /**
     * The parameter name differs from the field, but the value is stored as the individual main
     * customer.
     */
    public void setIndividualCustomerDTO(CrmV2IndividualDTO organizationOwnerDTO) {
        this.individualCustomerDTO = organizationOwnerDTO;
    }

	public ContractDetailV2DTO getContractDetailV2DTO() {
		return contractDetailV2DTO;
	}

	public void setContractDetailV2DTO(ContractDetailV2DTO contractDetailV2DTO) {
		this.contractDetailV2DTO = contractDetailV2DTO;
	}

	public CrmV2EnterpriseDTO getEnterpriseThirdCustomerDTO() {
		return enterpriseThirdCustomerDTO;
	}

	public void setEnterpriseThirdCustomerDTO(CrmV2EnterpriseDTO enterpriseThirdCustomerDTO) {
		this.enterpriseThirdCustomerDTO = enterpriseThirdCustomerDTO;
	}
	
	public CrmV2IndividualDTO getIndividualThirdCustomerDTO() {
		return individualThirdCustomerDTO;
	}

	public void setIndividualThirdCustomerDTO(CrmV2IndividualDTO crmV2IndividualThirdCustomerDTO) {
		this.individualThirdCustomerDTO = crmV2IndividualThirdCustomerDTO;
	}
	
	/**
	 * The text form comes entirely from StringHelper.toJsonString applied to this whole object,
	 * including whatever nested DTOs and maps that helper reads.
	 */
	@Override
	public String toString() {
		return StringHelper.toJsonString(this);
	}
}
