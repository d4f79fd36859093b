/*
 * Sends the birthday parameters through the shared awaiter's API service and returns its empty
 * response.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	// 完善生日信息
	suspend fun AppSettings.setbirthday(params: Map<String, String>): EmptyResponse {
		return awaiter.await(awaiter.apiService.setBirthday(params))
	}
