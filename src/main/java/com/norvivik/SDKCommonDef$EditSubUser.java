package com.norvivik;

import java.io.Serializable;
import java.util.ArrayList;

/** 编辑子账户权限 */
public final class SDKCommonDef$EditSubUser implements Serializable, Cloneable
{
	/*- 
	CGI：usedit.cgi?clientid={guid}
					&userid={userid}
					&rights={权限}
					&addr_uuids={地址UUID}
					&usermobile={手机号码}
	功能：修改用户与地址ID的关联权限
	*/
	
	public SDKCommonDef$ErrorCode res;		/*应答消息代码*/
	public String ErrDesc;		/*应答消息代码为0时，服务器省略此字段*/

	public String clientid;		/*手机guid ios平台为idfv*/
	public String userid;		/*11位手机号*/
	public int rights;			/*权限*/
	public ArrayList<String> addr_uuids;	/*地址UUID*/
	public String usermobile;	/*要编辑的子账户中户主手机号*/
	
	/**
	 * Reply field: set from the server answer, not sent with the request.
	 */
	public String accountid;	/*返回参数 账户ID*/
	public String username;
	public String userpass;

	/*初始化成员*/
	public SDKCommonDef$EditSubUser()
	{
		res = SDKCommonDef$ErrorCode.defaultValue;
	}
	
	/**
	 * Shallow copy: addr_uuids is the same list in both copies, so editing one edits the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException
	{
		return super.clone();
	}
}
