/*
 * Fetches the task section for a type by awaiting the API's knowledge request.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.TaskSection

	suspend fun AppSettings.getTaskSection(type: Int): TaskSection {
		return awaiter.await(awaiter.apiService.getKnowledge(type))
	}
