/*
 * Sends a knowledge mark status for the given id and awaits the empty reply.
 */
package app.data.mainpage

import com.zenravan.yunyu.model.EmptyResponse

	suspend fun AppSettings.setKnowledgeStatus(id: Int, status: Int): EmptyResponse {
		return awaiter.await(awaiter.apiService.setKnowledgeMark(id, status))
	}
