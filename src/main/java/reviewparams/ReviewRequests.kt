/*
 * Three request bodies, each carrying a single numeric id.
 */
package reviewparams

data class UserRelationRequest(val id: Long)

data class ReviewVoteUpRequest(val id: Long)

data class ReviewVoteDownRequest(val id: Long)
