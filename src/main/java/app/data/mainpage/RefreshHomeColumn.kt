package app.data.mainpage

import app.home.HomeColumnSaver
import app.util.AppUtils
import androidx.core.content.edit
import com.zenravan.yunyu.model.HomeColumn

	// 首页栏目
	suspend fun AppSettings.refreshHomeColumn(params: Map<String, String>): HomeColumn {
		// The request is sent before the columnStore check, so it runs even when the store is
		// missing.
		val column = awaiter.await(awaiter.apiService.getColumnDays(params))
		// columnStore 未初始化时抛出异常
		if (columnStore == null) {
			throw NullPointerException()
		}
		if (column != null) {
			// The save is applied (written to disk in the background), so the column is returned
			// without waiting for the write.
			AppUtils.prefs.edit(action = HomeColumnSaver(column))
		}
		return column
	}
