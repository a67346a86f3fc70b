package com.peldetor.todo.search.data

import com.google.gson.annotations.SerializedName

class SimpleTodo {

    @SerializedName("handleId")
    var todoId: String? = null

    var content: String? = null
}
