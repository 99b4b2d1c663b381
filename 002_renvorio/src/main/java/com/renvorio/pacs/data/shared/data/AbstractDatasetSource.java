package com.renvorio.pacs.data.shared.data;

/**
 * Base of the objects that are written as data sets with the helpers of {@link DatasetAccessor}.
 */
public abstract class AbstractDatasetSource extends DatasetAccessor implements DatasetSource {
}
