package com.taltevo.propertymgr.rest.propertymgr;

/**
 * <p>
 * 定义api对应的url路径，以便多个地方可以引用此常量。如果在多个地方也写url路径，则写错误时不容易发现错误
 * <P>
 */
public interface PropertymgrApiConstants {

	/**
	 * manualUpdateResidentEntryInfosStatus 手动更新居民入驻信息状态
	 */
	String PROPERTYMGR_CUSTOMER_MANUALUPDATERESIDENTENTRYINFOSSTATUS_URL = "/propertymgr/customer/manualUpdateResidentEntryInfosStatus";



	/** listResidentsForAddress 根据地址获取居民列表 */
	String PROPERTYMGR_CUSTOMER_LISTRESIDENTSFORADDRESS_URL = "/propertymgr/customer/listResidentsForAddress";

	/**
	 * listSimpleCustomers 获取简单客户列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSIMPLECUSTOMERS_URL = "/propertymgr/customer/listSimpleCustomers";
	/**
	 * listSyncPotentialCustomer 列出同步的潜在客户
	 */
	String PROPERTYMGR_CUSTOMER_LISTSYNCPOTENTIALCUSTOMER_URL = "/propertymgr/customer/listSyncPotentialCustomer";
	/**
	 * setSyncPotentialCustomer 设置潜在客户同步
	 */
	String PROPERTYMGR_CUSTOMER_SETSYNCPOTENTIALCUSTOMER_URL = "/propertymgr/customer/setSyncPotentialCustomer";
	/**
	 * migrateCustomerContacts 迁移客户联系人
	 */
	String PROPERTYMGR_CUSTOMER_MIGRATECUSTOMERCONTACTS_URL = "/propertymgr/customer/migrateCustomerContacts";
	/**
	 * syncThirdCustomerInfo 同步第三方客户信息
	 */
	String PROPERTYMGR_CUSTOMER_SYNCTHIRDCUSTOMERINFO_URL = "/propertymgr/customer/syncThirdCustomerInfo";

	/**
	 * parseScanningInfo 解析扫码信息
	 */
	String PROPERTYMGR_CUSTOMER_PARSESCANNINGINFO_URL = "/propertymgr/customer/parseScanningInfo";
	/**
	 * residentsExit 居民退出
	 */
	String PROPERTYMGR_CUSTOMER_RESIDENTSEXIT_URL = "/propertymgr/customer/residentsExit";
	/**
	 * listSupplierCustomers 获取供应商的客户列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSUPPLIERCUSTOMERS_URL = "/propertymgr/customer/listSupplierCustomers";
	/**
	 * translateResident 转移居民
	 */
	String PROPERTYMGR_CUSTOMER_TRANSLATERESIDENT_URL = "/propertymgr/customer/translateResident";
	/**
	 * syncOrganizationToCustomer 同步组织信息到客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCORGANIZATIONTOCUSTOMER_URL = "/propertymgr/customer/syncOrganizationToCustomer";
	/**
	 * syncExistSupAdminToCustomerUser 将已有的超级管理员同步为客户用户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCEXISTSUPADMINTOCUSTOMERUSER_URL = "/propertymgr/customer/syncExistSupAdminToCustomerUser";
	/**
	 * syncResultViewed 标记同步结果已查看
	 */
	String PROPERTYMGR_CUSTOMER_SYNCRESULTVIEWED_URL = "/propertymgr/customer/syncResultViewed";
	/**
	 * syncCustomerIndexBeforeTrans 转换前同步客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCCUSTOMERINDEXBEFORETRANS_URL = "/propertymgr/customer/syncCustomerIndexBeforeTrans";
	/**
	 * syncIndividualCustomers 同步个人客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCINDIVIDUALCUSTOMERS_URL = "/propertymgr/customer/syncIndividualCustomers";
	/**
	 * stickUpCustomer 置顶客户
	 */
	String PROPERTYMGR_CUSTOMER_STICKUPCUSTOMER_URL = "/propertymgr/customer/stickUpCustomer";
	/**
	 * transCustomerTagToAlliance 将客户标签转换为联盟
	 */
	String PROPERTYMGR_CUSTOMER_TRANSCUSTOMERTAGTOALLIANCE_URL = "/propertymgr/customer/transCustomerTagToAlliance";
	/**
	 * transNewAdmin 转移给新的管理员
	 */
	String PROPERTYMGR_CUSTOMER_TRANSNEWADMIN_URL = "/propertymgr/customer/transNewAdmin";
	/**
	 * sendMaintainMailToCustomerAdmin 给客户管理员发送维护邮件
	 */
	String PROPERTYMGR_CUSTOMER_SENDMAINTAINMAILTOCUSTOMERADMIN_URL = "/propertymgr/customer/sendMaintainMailToCustomerAdmin";
	/**
	 * syncCustomerIndex 同步客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCCUSTOMERINDEX_URL = "/propertymgr/customer/syncCustomerIndex";
	/**
	 * updateCustomerInvestment 更新客户投资信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERINVESTMENT_URL = "/propertymgr/customer/updateCustomerInvestment";
	/**
	 * updateCrmResidentEntryInfo 更新CRM居民入驻信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMRESIDENTENTRYINFO_URL = "/propertymgr/customer/updateCrmResidentEntryInfo";
	/**
	 * updateCustomerApplyProject 更新客户申报项目
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERAPPLYPROJECT_URL = "/propertymgr/customer/updateCustomerApplyProject";
	/**
	 * updateCustomerLogisticsLine 更新客户物流线路
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERLOGISTICSLINE_URL = "/propertymgr/customer/updateCustomerLogisticsLine";
	/**
	 * listServiceModuleApps 获取服务模块应用列表
	 */
	String PROPERTYMGR_CUSTOMER_LISTSERVICEMODULEAPPS_URL = "/propertymgr/customer/listServiceModuleApps";
	/**
	 * updateCustomerTax 更新客户纳税相关信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERTAX_URL = "/propertymgr/customer/updateCustomerTax";
	/**
	 * updateEnterpriseCustomer 更新企业客户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATEENTERPRISECUSTOMER_URL = "/propertymgr/customer/updateEnterpriseCustomer";
	/**
	 * syncEnterpriseCustomerIndex 同步企业客户索引
	 */
	String PROPERTYMGR_CUSTOMER_SYNCENTERPRISECUSTOMERINDEX_URL = "/propertymgr/customer/syncEnterpriseCustomerIndex";
	/**
	 * updateCustomerAccount 更新客户账户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERACCOUNT_URL = "/propertymgr/customer/updateCustomerAccount";
	/**
	 * setResidentBillInfos 设置居民账单信息
	 */
	String PROPERTYMGR_CUSTOMER_SETRESIDENTBILLINFOS_URL = "/propertymgr/customer/setResidentBillInfos";
	/**
	 * settingCrmTrackingType  设置CRM跟进类型
	 **/
	String PROPERTYMGR_CUSTOMER_SETTINGCRMTRACKINGTYPE_URL = "/propertymgr/customer/settingCrmTrackingType";
	/**
	 * syncEnterpriseCustomers 同步企业客户
	 */
	String PROPERTYMGR_CUSTOMER_SYNCENTERPRISECUSTOMERS_URL = "/propertymgr/customer/syncEnterpriseCustomers";
	/**
	 * searchEnterpriseCustomer 搜索企业客户
	 */
	String PROPERTYMGR_CUSTOMER_SEARCHENTERPRISECUSTOMER_URL = "/propertymgr/customer/searchEnterpriseCustomer";
	/**
	 * setCustomerBillOwner 设置客户账单归属
	 */
	String PROPERTYMGR_CUSTOMER_SETCUSTOMERBILLOWNER_URL = "/propertymgr/customer/setCustomerBillOwner";
	/**
	 * postCustomerValue 提交客户属性值
	 */
	String PROPERTYMGR_CUSTOMER_POSTCUSTOMERVALUE_URL = "/propertymgr/customer/postCustomerValue";
	/**
	 * updatePotentialCustomer 修改潜在客户信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATEPOTENTIALCUSTOMER_URL = "/propertymgr/customer/updatePotentialCustomer";
	/**
	 * quickSearchEnterpriseCustomers 快速搜索企业客户
	 */
	String PROPERTYMGR_CUSTOMER_QUICKSEARCHENTERPRISECUSTOMERS_URL = "/propertymgr/customer/quickSearchEnterpriseCustomers";
	/**
	 * updateCrmResident 更新CRM居民信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMRESIDENT_URL = "/propertymgr/customer/updateCrmResident";
	/**
	 * updateCustomerEntryAddressLog 更新客户入驻的地址日志
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERENTRYADDRESSLOG_URL = "/propertymgr/customer/updateCustomerEntryAddressLog";
	/**
	 * updateCrmCustomerTracking 更新客户跟进信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMCUSTOMERTRACKING_URL = "/propertymgr/customer/updateCrmCustomerTracking";
	/**
	 * updateCustomerGroup 编辑客户分组
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERGROUP_URL = "/propertymgr/customer/updateCustomerGroup";
	/**
	 * updateCrmEntryInfo 更新CRM入驻信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECRMENTRYINFO_URL = "/propertymgr/customer/updateCrmEntryInfo";
	/**
	 * updateCustomerCommercial 更新客户工商信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERCOMMERCIAL_URL = "/propertymgr/customer/updateCustomerCommercial";
	/**
	 * updateCustomerUserForSquare 更新广场使用的客户用户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERUSERFORSQUARE_URL = "/propertymgr/customer/updateCustomerUserForSquare";
	/**
	 * transCustomerByCustomerTag 根据客户标签转换客户
	 */
	String PROPERTYMGR_CUSTOMER_TRANSCUSTOMERBYCUSTOMERTAG_URL = "/propertymgr/customer/transCustomerByCustomerTag";
	/**
	 * updateCustomerDepartureInfo 更新客户离场信息
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERDEPARTUREINFO_URL = "/propertymgr/customer/updateCustomerDepartureInfo";
	/**
	 * outCrmEntryInfo CRM入驻信息迁出
	 */
	String PROPERTYMGR_CUSTOMER_OUTCRMENTRYINFO_URL = "/propertymgr/customer/outCrmEntryInfo";
	/**
	 * updateCustomerUser 更新客户用户
	 */
	String PROPERTYMGR_CUSTOMER_UPDATECUSTOMERUSER_URL = "/propertymgr/customer/updateCustomerUser";

	/**
	 * updateDynamicHeaderFields 设置动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_UPDATEDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/updateDynamicHeaderFields";
	/**
	 * listAllDynamicHeaderFields 列出所有动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTALLDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/listAllDynamicHeaderFields";
	/**
	 * listDynamicHeaderFields 列出动态表头字段
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTDYNAMICHEADERFIELDS_URL = "/propertymgr/dynamicHeader/listDynamicHeaderFields";
	/**
	 * listCustomerFieldSettings 列出客户字段设置
	 */
	String PROPERTYMGR_DYNAMICHEADER_LISTCUSTOMERFIELDSETTINGS_URL = "/propertymgr/dynamicHeader/listCustomerFieldSettings";

	/**
	 * searchEquipmentInspectionPlans 查询巡检计划列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTINSPECTIONPLANS_URL = "/propertymgr/equipment/searchEquipmentInspectionPlans";
	/**
	 * createEquipmentInspectionPlan 创建巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/createEquipmentInspectionPlan";
	/**
	 * getEquipmentInspectionPlan 查看巡检计划详情
	 */
	String PROPERTYMGR_EQUIPMENT_GETEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/getEquipmentInspectionPlan";
	/**
	 * deleteEquipmentInspectionPlan 删除巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/deleteEquipmentInspectionPlan";
	/**
	 * reviewEquipmentInspectionplan 审核设备巡检计划
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTINSPECTIONPLAN_URL = "/propertymgr/equipment/reviewEquipmentInspectionplan";
	/**
	 * listRepairModuleList 查询报修模块列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTREPAIRMODULELIST_URL = "/propertymgr/equipment/listRepairModuleList";
	/**
	 * searchEquipmentStandards 巡检项列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTSTANDARDS_URL = "/propertymgr/equipment/searchEquipmentStandards";
	/**
	 * listParametersByStandardId 巡检项相关的参数列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_LISTPARAMETERSBYSTANDARDID_URL = "/propertymgr/equipment/listParametersByStandardId";
	/**
	 * findEquipmentStandard 巡检项详细查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENTSTANDARD_URL = "/propertymgr/equipment/findEquipmentStandard";
	/**
	 * deleteEquipmentStandard 巡检项删除接口
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTSTANDARD_URL = "/propertymgr/equipment/deleteEquipmentStandard";
	/**
	 * importEquipmentStandards 巡检项导入接口
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTSTANDARDS_URL = "/propertymgr/equipment/importEquipmentStandards";
	/**
	 * listEquipmentStandardRelationsByTaskId 任务巡检项列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTSTANDARDRELATIONSBYTASKID_URL = "/propertymgr/equipment/listEquipmentStandardRelationsByTaskId";
	/**
	 * listTasksByToken 根据token获取任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKSBYTOKEN_URL = "/propertymgr/equipment/listTasksByToken";
	/**
	 * listTasksByEquipmentId 根据设备id获取任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKSBYEQUIPMENTID_URL = "/propertymgr/equipment/listTasksByEquipmentId";
	/**
	 * listLogsByTaskId 获取设备任务日志
	 */
	String PROPERTYMGR_EQUIPMENT_LISTLOGSBYTASKID_URL = "/propertymgr/equipment/listLogsByTaskId";
	/**
	 * listEquipmentUnAssignedTasks 查询未分配的设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTUNASSIGNEDTASKS_URL = "/propertymgr/equipment/listEquipmentUnAssignedTasks";
	/**
	 * getInspectionObjectByQRCode 根据二维码获取巡检对象信息
	 */
	String PROPERTYMGR_EQUIPMENT_GETINSPECTIONOBJECTBYQRCODE_URL = "/propertymgr/equipment/getInspectionObjectByQRCode";
	/**
	 * listOperateLogs 获取操作日志
	 */
	String PROPERTYMGR_EQUIPMENT_LISTOPERATELOGS_URL = "/propertymgr/equipment/listOperateLogs";
	/**
	 * checkOnlineFlag 检查在线标识
	 */
	String PROPERTYMGR_EQUIPMENT_CHECKONLINEFLAG_URL = "/propertymgr/equipment/checkOnlineFlag";
	/**
	 * createTaskByPlan 根据巡检计划生成任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATETASKBYPLAN_URL = "/propertymgr/equipment/createTaskByPlan";
	/**
	 * startCrontabTask 定时任务启动
	 */
	String PROPERTYMGR_EQUIPMENT_STARTCRONTABTASK_URL = "/propertymgr/equipment/startCrontabTask";
	/**
	 * deleteEquipmentAccessories 删除设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/deleteEquipmentAccessories";
	/**
	 * updateEquipmentAccessories 更新设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_UPDATEEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/updateEquipmentAccessories";
	/**
	 * reportEquipmentTask 设备任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_REPORTEQUIPMENTTASK_URL = "/propertymgr/equipment/reportEquipmentTask";
	/**
	 * reportTask 任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_REPORTTASK_URL = "/propertymgr/equipment/reportTask";
	/**
	 * offlineEquipmentTaskReport 离线设备任务上报
	 */
	String PROPERTYMGR_EQUIPMENT_OFFLINEEQUIPMENTTASKREPORT_URL = "/propertymgr/equipment/offlineEquipmentTaskReport";
	/**
	 * statEquipmentTasks 统计设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATEQUIPMENTTASKS_URL = "/propertymgr/equipment/statEquipmentTasks";
	/**
	 * listUserHistoryTasks 查询当前用户的历史任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTUSERHISTORYTASKS_URL = "/propertymgr/equipment/listUserHistoryTasks";
	/**
	 * listEquipmentTasksDetails 获取任务详情
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTTASKSDETAILS_URL = "/propertymgr/equipment/listEquipmentTasksDetails";
	/**
	 * listTaskById 根据ID获取任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKBYID_URL = "/propertymgr/equipment/listTaskById";
	/**
	 * searchEquipmentTasks 查询设备任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTTASKS_URL = "/propertymgr/equipment/searchEquipmentTasks";
	/**
	 * listTaskCategories 列出任务分类
	 */
	String PROPERTYMGR_EQUIPMENT_LISTTASKCATEGORIES_URL = "/propertymgr/equipment/listTaskCategories";
	/**
	 * reviewEquipmentTasks 设备任务审核（批量）
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTTASKS_URL = "/propertymgr/equipment/reviewEquipmentTasks";
	/**
	 * statLastDaysEquipmentTasks 统计最近几天的设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATLASTDAYSEQUIPMENTTASKS_URL = "/propertymgr/equipment/statLastDaysEquipmentTasks";
	/**
	 * statIntervalAllEquipmentTasks 按时间区间统计设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATINTERVALALLEQUIPMENTTASKS_URL = "/propertymgr/equipment/statIntervalAllEquipmentTasks";
	/**
	 * deleteReviewExpireDays 删除审核超期设置
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/deleteReviewExpireDays";
	/**
	 * listReviewExpireDays 查询审核超期设置
	 */
	String PROPERTYMGR_EQUIPMENT_LISTREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/listReviewExpireDays";
	/**
	 * setReviewExpireDays 设置审核超期天数
	 */
	String PROPERTYMGR_EQUIPMENT_SETREVIEWEXPIREDAYS_URL = "/propertymgr/equipment/setReviewExpireDays";
	/**
	 * listAbnormalTasks 异常任务列表查询接口
	 */
	String PROPERTYMGR_EQUIPMENT_LISTABNORMALTASKS_URL = "/propertymgr/equipment/listAbnormalTasks";

	// 设备资产台账
	/**
	 * 1.searchEquipments 查询设备列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTS_URL = "/propertymgr/equipment/searchEquipments";
	/**
	 * 2.getDefaultLatitudeAndLongitude 获取默认的经纬度
	 */
	String PROPERTYMGR_EQUIPMENT_GETDEFAULTLATITUDEANDLONGITUDE_URL = "/propertymgr/equipment/getDefaultLatitudeAndLongitude";
	/**
	 * 3.findEquipment 获取设备详情
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENT_URL = "/propertymgr/equipment/findEquipment";
	/**
	 * 3.deleteEquipments 删除设备
	 */
	String PROPERTYMGR_EQUIPMENT_DELETEEQUIPMENTS_URL = "/propertymgr/equipment/deleteEquipments";
	/**
	 * batchDeleteEquipments 批量删除设备
	 */
	String PROPERTYMGR_EQUIPMENT_BATCHDELETEEQUIPMENTS_URL = "/propertymgr/equipment/batchDeleteEquipments";
	/**
	 * 4.listPmNotifyParams 消息参数
	 */
	String PROPERTYMGR_EQUIPMENT_LISTPMNOTIFYPARAMS_URL = "/propertymgr/equipment/listPmNotifyParams";
	/**
	 * 5.setPmNotifyParams 保存消息参数
	 */
	String PROPERTYMGR_EQUIPMENT_SETPMNOTIFYPARAMS_URL = "/propertymgr/equipment/setPmNotifyParams";
	/**
	 * 6.findScopeFieldItemByBusinessValue 根据业务值查询字段项
	 */
	String PROPERTYMGR_EQUIPMENT_FINDSCOPEFIELDITEMBYBUSINESSVALUE_URL = "/propertymgr/equipment/findScopeFieldItemByBusinessValue";
	/**
	 * 9.createRepairsTask 创建报修任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEREPAIRSTASK_URL = "/propertymgr/equipment/createRepairsTask";
	/**
	 * listEquipmentTasks 查询巡检任务
	 */
	String PROPERTYMGR_EQUIPMENT_LISTEQUIPMENTTASKS_URL = "/propertymgr/equipment/listEquipmentTasks";
	/**
	 * testCache 测试缓存
	 */
	String PROPERTYMGR_EQUIPMENT_TESTCACHE_URL = "/propertymgr/equipment/testCache";

	/**
	 * 9.1 searchEquipmentStandardRelations 查询设备巡检项关联列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTSTANDARDRELATIONS_URL = "/propertymgr/equipment/searchEquipmentStandardRelations";
	/**
	 * 10.createEquipmentPlanTaskByPlanId 根据巡检计划生成任务
	 */
	String PROPERTYMGR_EQUIPMENT_CREATEEQUIPMENTPLANTASKBYPLANID_URL = "/propertymgr/equipment/createEquipmentPlanTaskByPlanId";

	/**
	 * 迁移设备巡检计划的位置数据
	 */
	String PROPERTYMGR_EQUIPMENT_MIGRATEPOSITIONDATAFOREQUIPMENTPLAN_URL = "/propertymgr/equipment/migratePositionDataForEquipmentPlan";
	/**
	 * syncEquipmentAllIndex 同步设备相关全部索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTALLINDEX_URL = "/propertymgr/equipment/syncEquipmentAllIndex";
	/**
	 * syncEquipmentStandardIndex 同步巡检项索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTSTANDARDINDEX_URL = "/propertymgr/equipment/syncEquipmentStandardIndex";
	/**
	 * syncEquipmentStandardMapIndex 同步巡检项关联索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTSTANDARDMAPINDEX_URL = "/propertymgr/equipment/syncEquipmentStandardMapIndex";
	/**
	 * syncEquipmentAccessoriesIndex 同步设备附件索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTACCESSORIESINDEX_URL = "/propertymgr/equipment/syncEquipmentAccessoriesIndex";
	/**
	 * changeEquipmentTaskExpireTimeForTest 修改设备任务过期时间，用于测试
	 */
	String PROPERTYMGR_EQUIPMENT_CHANGEEQUIPMENTTASKEXPIRETIMEFORTEST_URL = "/propertymgr/equipment/changeEquipmentTaskExpireTimeForTest";
	/**
	 * syncEquipmentTasksIndex 同步巡检任务索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTTASKSINDEX_URL = "/propertymgr/equipment/syncEquipmentTasksIndex";
	/**
	 * syncEquipmentPlansIndex 同步巡检计划索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTPLANSINDEX_URL = "/propertymgr/equipment/syncEquipmentPlansIndex";
	/**
	 * syncEquipmentIndex 同步设备索引
	 */
	String PROPERTYMGR_EQUIPMENT_SYNCEQUIPMENTINDEX_URL = "/propertymgr/equipment/syncEquipmentIndex";
	/**
	 * listAttachmentsByEquipmentId 设备附件列表
	 */
	String PROPERTYMGR_EQUIPMENT_LISTATTACHMENTSBYEQUIPMENTID_URL = "/propertymgr/equipment/listAttachmentsByEquipmentId";
	/**
	 * statTodayEquipmentTasks 统计今日设备任务
	 */
	String PROPERTYMGR_EQUIPMENT_STATTODAYEQUIPMENTTASKS_URL = "/propertymgr/equipment/statTodayEquipmentTasks";
	/**
	 * searchEquipmentAccessories 查询设备附件列表
	 */
	String PROPERTYMGR_EQUIPMENT_SEARCHEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/searchEquipmentAccessories";
	/**
	 * findEquipmentAccessoriesById 根据ID查询设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_FINDEQUIPMENTACCESSORIESBYID_URL = "/propertymgr/equipment/findEquipmentAccessoriesById";
	/**
	 * exportEquipmentAccessories 导出设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/exportEquipmentAccessories";
	/**
	 * importEquipmentAccessories 导入设备附件
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTACCESSORIES_URL = "/propertymgr/equipment/importEquipmentAccessories";

	/**
	 * importEquipments 导入设备
	 */
	String PROPERTYMGR_EQUIPMENT_IMPORTEQUIPMENTS_URL = "/propertymgr/equipment/importEquipments";
	/**
	 * exportEquipments 导出设备
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTS_URL = "/propertymgr/equipment/exportEquipments";
	/**
	 * exportEquipmentsCard 导出标签卡
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTSCARD_URL = "/propertymgr/equipment/exportEquipmentsCard";
	/**
	 * exportEquipmentTasks 导出任务列表
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTEQUIPMENTTASKS_URL = "/propertymgr/equipment/exportEquipmentTasks";
	/**
	 * exportTaskLogs 导出任务日志
	 */
	String PROPERTYMGR_EQUIPMENT_EXPORTTASKLOGS_URL = "/propertymgr/equipment/exportTaskLogs";
	/**
     * assignEquipmentTasks 设备任务分配
     */
	String PROPERTYMGR_EQUIPMENT_ASSIGNEQUIPMENTTASKS_URL = "/propertymgr/equipment/assignEquipmentTasks";
	/**
	 * reviewEquipmentTask 任务审核
	 */
	String PROPERTYMGR_EQUIPMENT_REVIEWEQUIPMENTTASK_URL = "/propertymgr/equipment/reviewEquipmentTask";
	/**
	 * Every field in this interface is implicitly public static final, so each URL is a
	 * compile-time constant. That lets it be used where Java requires constants, such as
	 * annotation values. Java also copies such constants into the class files that reference them,
	 * so after changing a value, every referencing module must be recompiled or it keeps the old
	 * path. Each constant name is built from its path: drop the leading slash, upper-case each
	 * segment, join the segments with underscores and append _URL. For example,
	 * "/propertymgr/datareport/xiangyu/obtainXiangYuDataGather" becomes
	 * PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHER_URL. Upper-casing loses the camel
	 * case, and path segments are case-sensitive, so always copy the exact string rather than
	 * rebuilding it from the name.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHER_URL = "/propertymgr/datareport/xiangyu/obtainXiangYuDataGather";
	/**
	 * This path is a separate endpoint, not a query-parameter form of the one above. Because the
	 * previous path is a string prefix of this one, any startsWith or prefix match on the previous
	 * constant also matches this path. Only an exact comparison tells the two apart.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_OBTAINXIANGYUDATAGATHERBYCOMMUNITYID_URL = "/propertymgr/datareport/xiangyu/obtainXiangYuDataGatherByCommunityId";
	/**
	 * The compiler rejects two constants with the same name but accepts two with the same value.
	 * So a copy-pasted path that duplicates an existing one, under a new name, compiles silently.
	 * Check new values against the rest of this group.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_AUTOSTATISTIC_URL = "/propertymgr/datareport/xiangyu/autoStatistic";
	/**
	 * This path shares the "exportRent" prefix with the rent-sharing-bill and rent-detail exports
	 * below. A match on that shorter prefix covers all three, while this full string matches only
	 * itself.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentReportForm";

	/**
	 * 导出资产租赁分析报表
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTASSETLEASEANALYSISREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportAssetLeaseAnalysisReportForm";
	/**
	 * The value must stay exactly in step with the constant name. A name that mentions one report
	 * form but holds another report form's path routes callers to the wrong export without any
	 * compile error.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTSHARINGBILLREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentSharingBillReportForm";
	/**
	 * This follows the same pattern as the other export paths in this group: the shared datareport
	 * prefix followed by one camel-case method segment. Renaming the method segment here changes
	 * the endpoint for every caller that references this constant.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTCONTRACTDETAILREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportContractDetailReportForm";
	/**
	 * This is distinct from exportRentReportForm above even though both contain "Rent" and
	 * "ReportForm". Neither string is a prefix of the other, so prefix matching keeps them apart.
	 * A match on "exportRent" alone still catches both.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTRENTDETAILREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportRentDetailReportForm";
	/**
	 * This is the last constant in the datareport group. New paths under the same prefix should
	 * follow the same name-from-path rule so the name can be found by searching for the
	 * upper-cased path.
	 */
	String PROPERTYMGR_DATAREPORT_XIANGYU_EXPORTFINANCEREPORTFORM_URL = "/propertymgr/datareport/xiangyu/exportFinanceReportForm";

}
