package com.weldaza.fma.core.domain

/** How the signed-in user has voted on a review. */
enum class UserRelationToReviewEntity {
    UpVote,
    DownVote,
    NoVote,
}
