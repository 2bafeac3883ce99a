// Stand-in for the Meniga SDK's MenigaCategory (com.meniga.sdk.models.categories): a node of the category tree.
package com.meniga.sdk.models.categories;

import com.meniga.sdk.helpers.Result;
import com.meniga.sdk.models.categories.enums.CategoryType;

import java.util.List;

public class MenigaCategory {
    private final long id;
    private final String name;
    private final Long parentCategoryId;
    private final CategoryType categoryType;
    private final List<MenigaCategory> children;

    public MenigaCategory(long id, String name, Long parentCategoryId, CategoryType categoryType, List<MenigaCategory> children) {
        this.id = id;
        this.name = name;
        this.parentCategoryId = parentCategoryId;
        this.categoryType = categoryType;
        this.children = children;
    }

    /** The root categories, each with its children. */
    public static Result<List<MenigaCategory>> fetchTree() {
        // The Meniga SDK loads the category tree from the server; here the task always faults,
        // since Result.callServer throws.
        return Result.fromServer("categories");
    }

    public long getId() { return id; }

    public String getName() { return name; }

    public Long getParentCategoryId() { return parentCategoryId; }

    public CategoryType getCategoryType() { return categoryType; }

    public List<MenigaCategory> getChildren() { return children; }
}
