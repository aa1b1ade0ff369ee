/*
 * Saves share content remotely. saveProfile maps the domain content to a request and posts it
 * through the remote data source. It then maps the response back into domain content, returned as
 * Result.Success, with all three steps inside networkCall.
 */
package br.com.velrerix.data.repository

import app.core.mapper.Mapper
import app.share.ShareService2 as ShareRemoteDataSource
import app.model.share.PreachShareRequest as ShareContent
import app.data.repository.ProfileRepository as ShareRepository
import br.com.velrerix.common.model.Result
import br.com.velrerix.data.network.model.share.ShareContentRequest
import br.com.velrerix.data.network.model.share.ShareContentResponse
import br.com.velrerix.data.network.util.networkCall

class ShareRepositoryImpl(
    private val remoteDataSource: ShareRemoteDataSource,
    private val shareContentResponseToEntityMapper: Mapper<ShareContentResponse, ShareContent>,
    private val shareContentToRequestMapper: Mapper<ShareContent, ShareContentRequest>
) : ShareRepository {

    override suspend fun saveProfile(shareContent: ShareContent): Result<ShareContent> {
        return networkCall {
            val request = shareContentToRequestMapper.map(shareContent)
            val shareContentResponse = remoteDataSource.postShare(request)
            // The returned entity is built from the server's response, not from the input, so
            // callers see what the server sent back.
            val entity = shareContentResponseToEntityMapper.map(shareContentResponse)
            Result.Success(entity)
        }
    }
}
