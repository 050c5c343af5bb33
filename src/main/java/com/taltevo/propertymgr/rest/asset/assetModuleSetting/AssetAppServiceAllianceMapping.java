/*
 * Service alliance mapping type; adds nothing to EnterpriseServiceMapping.
 */
package com.taltevo.propertymgr.rest.asset.assetModuleSetting;

import io.swagger.annotations.ApiModel;

@ApiModel
public class AssetAppServiceAllianceMapping extends EnterpriseServiceMapping {

}
