-- Tables and columns that the SQL of CommonDAO and FTPBatchEdit reads and writes.

CREATE TABLE ProgramParameters (
    ProgramCode VARCHAR(10),
    SubProgramCode VARCHAR(10),
    ParameterGroupCode VARCHAR(20),
    ParameterName VARCHAR(50),
    ParameterValue VARCHAR(50),
    AcademicYear VARCHAR(4)
);

CREATE TABLE Invoice (
    InvoiceNumber VARCHAR(20),
    ProgramCode VARCHAR(10),
    SubProgramCode VARCHAR(10),
    AcademicYear VARCHAR(4)
);

CREATE TABLE PaymentMaster (
    PaymentID INT PRIMARY KEY,
    PaymentStatusCode VARCHAR(1),
    ProgramCode VARCHAR(10),
    AcademicYear VARCHAR(4),
    AppID VARCHAR(20),
    TermNumber VARCHAR(2),
    BaseMAPCode VARCHAR(10),
    SubmittedTMS TIMESTAMP,
    UpdateTMS TIMESTAMP,
    UpdateUserID VARCHAR(20),
    PaymentResultDate TIMESTAMP,
    PaymentResultCode VARCHAR(2)
);

CREATE TABLE MAPTransaction (
    AppID VARCHAR(20),
    ISIRID VARCHAR(20),
    LateInd VARCHAR(2),
    SuspenseInd VARCHAR(1),
    ISACDisqualifyCode VARCHAR(4),
    PrimaryEFCType VARCHAR(2),
    NSLDSDefaultFlag VARCHAR(1)
);

CREATE TABLE ApplyMAP (
    AppID VARCHAR(20),
    DislocatedWorkerSuspenseInd VARCHAR(1)
);

CREATE TABLE ApplyING (
    AppID VARCHAR(20),
    EligibleFlag VARCHAR(1),
    LateAppealCode VARCHAR(2)
);

CREATE TABLE MapCollegeChoice (
    AppID VARCHAR(20),
    SchoolCode VARCHAR(10),
    AcademicYear VARCHAR(4),
    ISIRID VARCHAR(20),
    AnnualEligibleAmount DECIMAL(10, 2)
);

CREATE TABLE PaymentTermResult (
    AppID VARCHAR(20),
    TermNumber VARCHAR(2),
    PaymentResultsAmountPaidForTerm DECIMAL(10, 2),
    SchoolEnrollmentHours VARCHAR(5),
    BaseMAPCode VARCHAR(10),
    TermProgramSchoolCode VARCHAR(10),
    SchoolCode VARCHAR(10),
    GiBillPercent VARCHAR(3)
);

CREATE TABLE StudentEligibility (
    PersonID VARCHAR(20),
    EligibilityUnitsQty DECIMAL(7, 2),
    ISACDefaultFlag VARCHAR(1),
    NSLDSDefaultFlag VARCHAR(1)
);

CREATE TABLE ApplicationData (
    ApplicationID VARCHAR(20),
    PersonID VARCHAR(20),
    ProgramCode VARCHAR(10),
    SubProgramCode VARCHAR(10),
    AcademicYear VARCHAR(4)
);

CREATE TABLE SchoolDemographic (
    SchoolCode VARCHAR(10),
    SchoolTypeCode VARCHAR(2)
);
