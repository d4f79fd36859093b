/*
 * Awaits the API's argument-free user message call and returns its empty response.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	// 个人信息
	suspend fun AppSettings.setUserMessage(): EmptyResponse {
		return awaiter.await(awaiter.apiService.setUserMessage())
	}
