/*
 * Serializable read-only pair of user name and password for authentication.
 */
package com.renvorio.hap.pacs.impaxee.data;

import java.io.Serializable;

public interface IAuthenticationData extends Serializable {

    public String getUserName();

    public String getPassword();

}
