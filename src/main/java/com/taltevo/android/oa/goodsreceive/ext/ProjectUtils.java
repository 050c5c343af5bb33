/*
 * Flattens a project tree into its community projects: a project typed "EhCommunities" is returned
 * as itself, an "EhSpaceGroups" project is searched recursively through its children, and any
 * other type contributes nothing.
 */
package com.taltevo.android.oa.goodsreceive.ext;

import com.taltevo.rest.acl.ProjectDTO;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.collections4.CollectionUtils;

public class ProjectUtils {

    public static List<ProjectDTO> getCommunities(ProjectDTO dto) {
        List<ProjectDTO> list = new ArrayList<ProjectDTO>();
        // The null type check matters because a switch on a null String throws; here it yields an
        // empty list instead.
        if (dto == null || dto.getProjectType() == null) {
            return list;
        }

        String projectType = dto.getProjectType();
        switch (projectType) {
            case "EhCommunities":
                list.add(dto);
                break;
            case "EhSpaceGroups":
                List<ProjectDTO> subList = dto.getProjects();
                if (CollectionUtils.isNotEmpty(subList)) {
                    for (ProjectDTO item : subList) {
                        list.addAll(getCommunities(item));
                    }
                }
                break;
        }

        return list;
    }
}
